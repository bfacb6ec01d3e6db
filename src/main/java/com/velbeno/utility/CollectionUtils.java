/*
 * Null-tolerant helpers for collections and arrays: an emptiness check, in-place filtering, and
 * conversion of an array to a list.
 */
package com.velbeno.utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public class CollectionUtils {

    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Keeps in the collection only the items that the predicate accepts. */
    public static <T> void filter(Collection<T> collection, Predicate<T> predicate) {
        if (collection == null || predicate == null) {
            return;
        }
        // Removal goes through the iterator, because removing from the collection itself
        // mid-iteration throws ConcurrentModificationException in the standard collections; the
        // collection must support remove.
        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (!predicate.test(iterator.next())) {
                iterator.remove();
            }
        }
    }

    public static <T> List<T> arrayToList(T[] array) {
        // Copying Arrays.asList into a new ArrayList makes the result growable; a null array gives
        // an empty list.
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }
}
