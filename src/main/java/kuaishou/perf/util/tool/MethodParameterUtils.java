/*
 * Uses reflection to gather the interfaces listed directly by a class and by each superclass below
 * Object into one set. The set is returned as an array in HashSet order, which is unspecified.
 */
package kuaishou.perf.util.tool;

import java.util.Arrays;
import java.util.HashSet;

public class MethodParameterUtils {
    private MethodParameterUtils() {
    }

    public static Class<?>[] getAllInterface(Class c) {
        HashSet<Class<?>> interfaces = new HashSet<>();
        getAllInterfaces(c, interfaces);
        Class<?>[] result = new Class<?>[interfaces.size()];
        return interfaces.toArray(result);
    }

    public static void getAllInterfaces(Class c, HashSet<Class<?>> result){
        Class<?>[] interfaces = c.getInterfaces();
        if(interfaces.length != 0){
            result.addAll(Arrays.asList(interfaces));
        }
        Class<?> superclass = c.getSuperclass();
        // interfaces, primitives and Object have no superclass
        if(superclass != null && superclass != Object.class){
            getAllInterfaces(c.getSuperclass(), result);
        }
    }
}
