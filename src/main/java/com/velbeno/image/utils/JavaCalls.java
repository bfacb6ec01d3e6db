/*
 * Finds a member by name, searching the declaring class first and then each superclass, and makes
 * it accessible before use. Every failure, including one the called method throws, comes back as
 * an IllegalStateException naming the member.
 */
package com.velbeno.image.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers that reach private members, looking them up in the object's class and then
 * in each superclass.
 */
public class JavaCalls {

    public static Object callMethod(Object target, String methodName, Object... args) {
        try {
            // Matches on name and argument count only. Among overloads of the same arity in one
            // class, the first in getDeclaredMethods order wins, and that order is not specified.
            Method method = findMethod(target.getClass(), methodName, args.length);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            // A null target fails here too, as its NullPointerException is caught and wrapped.
            throw new IllegalStateException("call " + methodName + " failed", e);
        }
    }

    public static Object getField(Object target, String fieldName) {
        try {
            return findField(target.getClass(), fieldName).get(target);
        } catch (Exception e) {
            throw new IllegalStateException("get " + fieldName + " failed", e);
        }
    }

    public static void setField(Object target, String fieldName, Object value) {
        try {
            findField(target.getClass(), fieldName).set(target, value);
        } catch (Exception e) {
            throw new IllegalStateException("set " + fieldName + " failed", e);
        }
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only after the whole superclass chain has been searched; the message names the
        // class where the search began.
        throw new NoSuchFieldException(name + " in " + clazz.getName());
    }

    private static Method findMethod(Class<?> clazz, String name, int argCount)
            throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == argCount) {
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(name + " in " + clazz.getName());
    }
}
