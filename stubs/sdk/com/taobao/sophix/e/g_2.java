// Stand-in for the Sophix SDK's reflection helper (the hot-fix SDK cannot run here), under the name the code uses.
package com.taobao.sophix.e;

import java.lang.reflect.Method;

public class g_2 {

    /** The named method of clazz or one of its superclasses, made accessible. */
    public static Method a(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }
}
