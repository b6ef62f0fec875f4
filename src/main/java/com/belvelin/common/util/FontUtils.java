/*
 * Loads typefaces from the app's assets and can overwrite a static field of Typeface by
 * reflection, so code that later reads that field gets the asset font.
 */
package com.belvelin.common.util;

import android.content.Context;
import android.graphics.Typeface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FontUtils {
    /**
     * Must run before the replaced field is read, because typefaces already taken from it keep the
     * old value. An unknown field name is printed and changes nothing.
     */
    public static void replaceSystemFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        setStaticTypeface(staticTypefaceFieldName, regular);
    }

    private static void setStaticTypeface(String staticTypefaceFieldName, Typeface newTypeface) {
        try {
            final Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static Typeface loadIconFont(Context context) {
        // Each call builds a new Typeface from the same asset path.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/icomoon.ttf");
        return tf;
    }

    public static boolean isEmptyText(String txt) {
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(txt);
        return matcher.matches();
    }
}
