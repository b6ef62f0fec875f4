/*
 * Writes text into an EditText and reads its content back as a number, falling back to a default
 * supplied by the caller.
 */
package com.belvelin.common.util;

import android.widget.EditText;

public class EditTextUtils {

    public static void setTextSafely(EditText et, String text) {
        if (text != null) {
            et.setText(text);
            // Places the cursor after the last character; a null text clears the field instead.
            et.setSelection(text.length());
        } else {
            et.setText("");
        }
    }

    public static double getDoubleText(EditText et, double defaultValue) {
        double value = defaultValue;
        String text = et.getText().toString();
        if (!text.equals("")) {
            try {
                value = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                // a partial number such as "." or "-" keeps the default
            }
        }
        return value;
    }

    public static int getIntText(EditText et, int defaultValue) {
        int value = defaultValue;
        String text = et.getText().toString();
        if (!text.equals("")) {
            try {
                // Text that is not a plain integer, such as "1.5" or a value beyond the int range,
                // also keeps the default.
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // a partial number such as "." or "-" keeps the default
            }
        }
        return value;
    }
}
