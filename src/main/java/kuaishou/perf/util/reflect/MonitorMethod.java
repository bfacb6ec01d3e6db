package kuaishou.perf.util.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A method of a registered monitor, called by name through reflection: the monitors are plugged in
 * at run time, so the SDK knows them only as AbstractMonitor.
 */
public final class MonitorMethod<T> {
    private final String mName;

    public MonitorMethod(String name) {
        mName = name;
    }

    @SuppressWarnings("unchecked")
    public T call(Object receiver, Object... args) {
        for (Class<?> c = receiver.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(mName) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        return (T) method.invoke(receiver, args);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
        }
        throw new IllegalStateException(receiver.getClass().getName() + " has no " + mName);
    }
}
