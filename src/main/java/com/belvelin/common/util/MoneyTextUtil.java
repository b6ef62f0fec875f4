package com.belvelin.common.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.garnovio.tools.utils.DensityUtils;

/**
 * Money display helpers.
 * It also manages text size of the decimal and unit text.
 *
 */
public class MoneyTextUtil {

	/**
	 * Set text to TextView, or empty text for null.
	 * 
	 * @param tv TextView
	 * @param text String
	 */
	public static void setTextOrEmpty(TextView tv, String text){
		if (text != null){
			tv.setText(text);
		} else {
			tv.setText("");
		}
	}
	
	/**
	 * Set money.
	 * 
	 * @param context Context
	 * @param tv TextView
	 * @param money Money
	 */
	public static void setMoneyText(Context context, TextView tv, double money){
		setMoneyText(context, tv, null, money);
	}

    /**
     * Set money.
     * @param context Context
     * @param tv TextView
     * @param money Money
     * @param hasUnit Whether the display text has unit.
     */
    public static void setMoneyText(Context context, TextView tv, double money, boolean hasUnit) {
        setMoneyText(context, tv, null, money, hasUnit);
    }

    /**
     * Set formatted money (with unit).
     *
     * @param context      Context
     * @param tv           TextView
     * @param formatString Format text associated with text. e.g. 充值<money text>
     * @param money        Money
     */
    public static void setMoneyText(Context context, TextView tv, String formatString, double money) {
        setMoneyText(context, tv, formatString, money, true);
    }

	/**
	 * Set formatted money.
	 * 
	 * @param context Context
	 * @param tv TextView
	 * @param formatString Format text associated with text. e.g. 充值<money text>
	 * @param money Money
	 * @param hasUnit Whether the display text has unit.
	 */
	public static void setMoneyText(Context context, TextView tv, String formatString, double money, boolean hasUnit) {
        // Span positions assume the formatted money ends with two decimal digits, plus a
        // two-character unit when hasUnit is true.
        String strMoney = NumberFormatUtils.formatMoney(money, hasUnit);
        int fmtStrSuffixLength = 0;
        String text = strMoney;
        if (formatString != null) {
            text = String.format(formatString, text);
            // Counts characters after the money in the final text, e.g. "%s!" -> 1, so spans skip
            // that suffix.
            fmtStrSuffixLength += text.length() - text.indexOf(strMoney) - strMoney.length();
        }

        // Start or end position of the text needed to be resized.
        int start = 2;
        int end = 0;
        if (hasUnit) {
            end += 2;
            start += 2;
        }

        SpannableString spMoney = new SpannableString(text);
        float realSmallRatio = 1f;
        // Decimals shrink only on text larger than 15dp. The unit then uses 0.8 * 0.87 = 0.696.
        if (tv.getTextSize() > DensityUtils.dip2px(context, 15)) {
            realSmallRatio = 0.8f;
        }
        int length = text.length() - fmtStrSuffixLength;
		// E.g. length 10 with a unit: decimals span [6,8) and the unit spans [8,10).
		spMoney.setSpan(new RelativeSizeSpan(realSmallRatio), length - start, length - end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end > 0) {
            spMoney.setSpan(new RelativeSizeSpan(realSmallRatio * 0.87F), length - end, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spMoney, TextView.BufferType.SPANNABLE);
    }
}
