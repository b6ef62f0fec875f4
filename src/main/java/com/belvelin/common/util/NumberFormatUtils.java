/*
 * Formats doubles as money, as fixed two-decimal strings or as percentages, using java.text
 * formatters with the default locale's symbols.
 */
package com.belvelin.common.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberFormatUtils {

    public static String formatMoneyWithUnit(double value) {
        return formatMoney(value, true);
    }

    public static String formatMoney(double value, boolean hasUnit) {
        // Groups thousands and rounds half-even to two decimals, so 1234567.891 becomes
        // "1,234,567.89" in an English locale.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(value) + (hasUnit ? "" : "");
    }

    public static String formatTwoDecimals(double value) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    /**
     * 转成百分比
     */
    public static String formatPercent(double digit) {
        NumberFormat nf = java.text.NumberFormat.getPercentInstance();
        // Raising the minimum also raises the maximum, so 0.1234 prints as "12.34%".
        nf.setMinimumFractionDigits(2);
        return nf.format(digit);
    }
}
