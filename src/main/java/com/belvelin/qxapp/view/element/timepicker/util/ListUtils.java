package com.belvelin.qxapp.view.element.timepicker.util;

import java.util.Collection;

/**
 * Collection helpers
 */
public class ListUtils {

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
