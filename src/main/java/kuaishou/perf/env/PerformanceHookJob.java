/*
 * Installs hooks for a fixed list of two class names. doInjects first initializes each class's
 * hook from its Inject annotation's alias and proc, then registers every class as a binder proxy
 * with Hooker. In each pass, a class missing at runtime is skipped with a printed stack trace. A
 * class without the annotation skips initialization but is still passed to addBinderProxy.
 */
package kuaishou.perf.env;

import java.util.ArrayList;

import kuaishou.perf.util.hook.base.Inject;
import kuaishou.perf.util.hook.main.Hooker;

public class PerformanceHookJob {

    private static ArrayList<String> mBinderHookClass = new ArrayList<>();

    static {
        mBinderHookClass.add("kuaishou.perf.battery.allprocess.hooks.AlarmHooks");
        mBinderHookClass.add("kuaishou.perf.battery.allprocess.hooks.PowerHooks");
    }

    public static void doInjects() {
        initHook();
        addBinderProxy();
    }

    private static void initHook() {
        for (String classname : mBinderHookClass) {
            try {
                Class hookClass = Class.forName(classname);
                Inject inject = (Inject) hookClass.getAnnotation(Inject.class);
                if (inject != null) {
                    Hooker.initAndInjectHook(inject.alias(), inject.proc());
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private static void addBinderProxy() {
        for (String classname : mBinderHookClass) {
            try {
                Class hookClass = Class.forName(classname);
                Hooker.addBinderProxy(hookClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
