/*
 * Turns a class, or a context's runtime class, into an int id by hashing its fully qualified name,
 * and distinct names may collide.
 */
package com.belvelin.common.util;

import android.content.Context;

public class ClassIdUtils {
    public static int classId(Class<?> clazz) {
        int hashcode = clazz.getName().hashCode();
        return hashcode;
    }
    public static int contextClassId(Context context) {
        int hashcode = context.getClass().getName().hashCode();
        return hashcode;
    }
}
