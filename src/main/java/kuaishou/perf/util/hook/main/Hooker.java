package kuaishou.perf.util.hook.main;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Registry of the system-service hooks of PerformanceHookJob. Replacing a system service's binder
 * is a device internal the host does not have: this keeps the hooks and proxies asked for and
 * swaps no binder.
 */
public final class Hooker {
    private static final Map<String, String> sHooks = new LinkedHashMap<>();
    private static final Set<Class<?>> sBinderProxies = new LinkedHashSet<>();

    private Hooker() {
    }

    public static synchronized void initAndInjectHook(String alias, String proc) {
        sHooks.put(alias, proc);
    }

    public static synchronized void addBinderProxy(Class<?> hookClass) {
        sBinderProxies.add(hookClass);
    }
}
