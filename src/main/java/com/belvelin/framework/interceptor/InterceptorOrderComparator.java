/*
 * Orders interceptors by the value of their class's Priority annotation, smallest first, with
 * unannotated classes last.
 */
package com.belvelin.framework.interceptor;

import com.belvelin.framework.annotation.Priority;

import java.util.Comparator;

/**
 * 拦截器排序
 */
public class InterceptorOrderComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareInterceptors((Interceptor) o1, (Interceptor) o2);
    }

    public int compareInterceptors(Interceptor o1, Interceptor o2) {
        // Integer.MAX_VALUE places unannotated interceptors after annotated ones. Equal values,
        // including two unannotated classes, fall back to class-name order.
        int order1 = Integer.MAX_VALUE;
        int order2 = Integer.MAX_VALUE;

        Priority priority1 = o1.getClass().getAnnotation(Priority.class);
        Priority priority2 = o2.getClass().getAnnotation(Priority.class);
        if (priority1 != null) {
            order1 = priority1.value();
        }
        if (priority2 != null) {
            order2 = priority2.value();
        }
        if (order1 == order2) {
            return o1.getClass().getName().compareTo(o2.getClass().getName());
        } else if (order1 < order2) {
            return -1;
        } else {
            return 1;
        }
    }
}
