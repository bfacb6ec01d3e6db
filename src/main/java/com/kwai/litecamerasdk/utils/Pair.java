/*
 * Holds two values, possibly null, in final fields. Two Pairs are equal when both parts are equal
 * by Objects.equals, and the hash is built from both parts.
 */
package com.kwai.litecamerasdk.utils;

/** Two values kept together. */
public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // Type arguments are erased, so Pairs with different declared types compare equal when
        // their values match.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) o;
        return java.util.Objects.equals(first, other.first) && java.util.Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        // Built from the same two values as equals, so equal Pairs hash alike.
        return java.util.Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
