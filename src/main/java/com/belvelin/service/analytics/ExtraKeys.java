/*
 * Groups two public string constants, "targetItem" and "data", for use as shared keys.
 */
package com.belvelin.service.analytics;

public class ExtraKeys {

    public static final String TARGET_ITEM = "targetItem";

    public static final String DATA = "data";
}
