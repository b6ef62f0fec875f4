/*
 * Finds and calls a bean-style setter by property name through reflection, printing failures
 * rather than throwing them.
 */
package com.belvelin.framework.pay;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射帮助类
 */
public class ReflectUtils {
    /**
     * 根据属性名得到对应的set方法
     */
    public static Method findSetter(Class clazz, String propertyName) {
        Method method = null;
        try {
            // getDeclaredField sees only fields declared on this class, and the setter must be
            // public and take exactly the field's type. Example: "payType" on JsCommand resolves
            // setPayType(int).
            Field field = clazz.getDeclaredField(propertyName);
            Class<?> clazzObj = field.getType();
            Class<?>[] argsClass = new Class[1];
            argsClass[0] = clazzObj;
            StringBuffer funName = new StringBuffer();
            funName.append("set");
            funName.append(propertyName.substring(0, 1).toUpperCase());
            funName.append(propertyName.substring(1));
            method = clazz.getMethod(funName.toString(), argsClass);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return method;
    }

    public static void invokeSetter(Object object, String propertyName, Object value) {
        Class<?> clazz = object.getClass();
        Method method = findSetter(clazz, propertyName);
        try {
            // If no setter was found, method is null and the resulting NullPointerException is
            // caught here as well.
            method.invoke(object, value);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
