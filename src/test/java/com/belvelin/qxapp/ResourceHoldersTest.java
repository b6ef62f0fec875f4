package com.belvelin.qxapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/**
 * The six numeric holder classes carry fixed resource ids; the R that aapt2 generates from res/ (public.xml pins
 * them) must agree with every one of them, arrays of styleables included.
 */
public class ResourceHoldersTest {

    private static final String[] TYPES = {null, "anim", "animator", "attr", null, "color", "dimen", "drawable", "id",
            null, "layout", null, "raw", "string", "style"};

    private static final Class<?>[] HOLDERS = {com.belvelin.service.R2.class, com.belvelin.user.ResourceIds.class,
            com.belvelin.framework.ResourceIds.class, com.handmark.pulltorefresh.library.R2.class,
            com.belvelin.common.AppResources.class, com.belvelin.resources.AppResources.class};

    @Test
    public void generatedRAgreesWithEveryHolderValue() throws Exception {
        int checked = 0;
        for (Class<?> holder : HOLDERS) {
            for (Class<?> nested : holder.getDeclaredClasses()) {
                for (Field field : nested.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    String where = nested.getName() + "." + field.getName();
                    if (field.getType() == int[].class) {
                        assertArrayEquals(where, (int[]) field.get(null), (int[]) rField("styleable", field.getName()));
                    } else if (nested.getSimpleName().startsWith("Styleable")) {
                        assertEquals(where, field.getInt(null), ((Integer) rField("styleable", field.getName())).intValue());
                    } else {
                        int value = field.getInt(null);
                        String type = TYPES[(value >> 16) & 0xff];
                        assertEquals(where, value, ((Integer) rField(type, field.getName())).intValue());
                    }
                    checked++;
                }
            }
        }
        assertTrue("holders read: " + checked, checked > 900);
    }

    private static Object rField(String type, String name) throws Exception {
        return Class.forName("com.belvelin.qxapp.R$" + type).getField(name).get(null);
    }
}
