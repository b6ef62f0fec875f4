package com.belvelin.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.garnovio.tools.utils.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Amounts are shown grouped by thousands with two decimals (rounded), inside the caller's format
 * text; the two decimals get a size span, 0.8 only on text larger than 15dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoneyTextUtilTest {

    @Test
    public void groupsRoundsAndShrinksDecimals() {
        Application context = RuntimeEnvironment.getApplication();
        TextView tv = new TextView(context);
        double[] amounts = {1234567.896, 5, 0.5, -1234.5};
        String[] shown = {"1,234,567.90", "5.00", "0.50", "-1,234.50"};
        for (int i = 0; i < amounts.length; i++) {
            MoneyTextUtil.setMoneyText(context, tv, amounts[i]);
            assertEquals(shown[i], tv.getText().toString());
        }

        int px15dp = DensityUtils.dip2px(context, 15);
        float[] sizes = {px15dp + 5, px15dp};
        float[] ratios = {0.8f, 1f};
        for (int i = 0; i < sizes.length; i++) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizes[i]);
            MoneyTextUtil.setMoneyText(context, tv, "充值%s元!", 12.3, false);
            Spanned text = (Spanned) tv.getText();
            assertEquals("充值12.30元!", text.toString());
            RelativeSizeSpan[] spans = text.getSpans(0, text.length(), RelativeSizeSpan.class);
            assertEquals(1, spans.length);
            assertEquals("30", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
            assertEquals(ratios[i], spans[0].getSizeChange(), 0f);
        }
    }
}
