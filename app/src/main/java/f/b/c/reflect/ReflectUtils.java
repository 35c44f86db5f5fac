/*
 * Finds a declared field by name along an object's class chain and reads its value, opening access
 * only for the read when the field is not accessible.
 */
package f.b.c.reflect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

public class ReflectUtils {

    @Nullable
    public static Field findField(Object obj, @NonNull String name) {
        // Walks from the runtime class up to, but not including, Object, so the first class
        // declaring the name wins and a subclass field hides a same-named superclass field.
        for (Class<?> clazz = obj.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @SuppressWarnings("unused")
    @Nullable
    public static Object getFieldValue(Object o, @NonNull String name) throws IllegalAccessException {
        Object result = null;
        Field field = findField(o, name);
        if (null != field) {
            if (field.isAccessible()) {
                result = field.get(o);
            } else {
                field.setAccessible(true);
                result = field.get(o);
                field.setAccessible(false);
            }
        }
        return result;
    }
}
