/*
 * Produces a value on each call to get, taking no arguments.
 */
package com.velbeno.utility.function;

public interface Supplier<T> {
    T get();
}
