/*
 * Turns an object into a flat map of its instance fields, with keys that are dotted paths through
 * nested objects. deepToMap starts an insertion-ordered map with no prefix. flattenInto stores
 * simple or JDK-loaded values directly and recurses into everything else. An identity set of the
 * objects on the current path stops reference cycles.
 */
package flutterbugly.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ReflectMapper {
  /**
   * Matching is by exact class, so subclasses are not treated as simple; primitive fields arrive
   * boxed from Field.get and do match.
   */
  public static final Set<Class<?>> SIMPLE_TYPES =
          Collections.unmodifiableSet(
                  new HashSet<Class<?>>(Arrays.<Class<?>>asList(
                          Object.class,
                          String.class,
                          Boolean.class,
                          Character.class,
                          Byte.class,
                          Short.class,
                          Integer.class,
                          Long.class,
                          Float.class,
                          Double.class
                  ))
          );

  public static boolean isSimpleValue(Object value) {
    return value == null || value instanceof Enum<?> || SIMPLE_TYPES.contains(value.getClass());
  }

  public static void flattenInto(Object object, Map<String, Object> map,
                                  String prefix) throws IllegalAccessException {
    flattenInto(object, map, prefix, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
  }

  private static void flattenInto(Object object, Map<String, Object> map, String prefix,
                                  Set<Object> path) throws IllegalAccessException {
    // The set holds only the ancestors on the current path and is trimmed again after each object,
    // so an object reached through two sibling fields is flattened twice, while a cycle back to an
    // ancestor is skipped.
    if (null == object || !path.add(object)) {
      return;
    }
    // Only the runtime class's own fields are read; inherited fields are not included.
    for (Field field : object.getClass().getDeclaredFields()) {
      if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())) {
        continue;
      }

      field.setAccessible(true);
      Object value = field.get(object);
      // A field c inside field b of the root gives the key "b.c".
      String fullName = prefix == null ? field.getName() : prefix + "." + field.getName();
      // Object's loader is the bootstrap loader, so JDK types such as lists and arrays are stored
      // whole instead of being walked.
      if (isSimpleValue(value) || value.getClass().getClassLoader() == Object.class.getClassLoader()) {
        map.put(fullName, value);
      } else {
        flattenInto(value, map, fullName, path);
      }
    }
    path.remove(object);
  }

  public static Map<String, Object> deepToMap(Object object) {
    Map<String, Object> result = new LinkedHashMap<String, Object>();
    try {
      flattenInto(object, result, null);
      return result;
    } catch (IllegalAccessException e) {
      // The checked exception is rethrown unchecked so that callers need no throws clause.
      throw new IllegalArgumentException(e);
    }
  }
}
