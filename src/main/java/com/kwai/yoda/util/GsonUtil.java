/*
 * Serialises and parses JSON through one shared Gson with default settings.
 */
package com.kwai.yoda.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * JSON through the container's one Gson.
 */
public class GsonUtil {

  /**
   * A Gson instance is thread-safe, so one static instance serves all callers.
   */
  private static final Gson GSON = new Gson();

  private GsonUtil() {
  }

  public static String toJson(Object object) {
    return GSON.toJson(object);
  }

  public static String toJson(Object object, Type type) {
    return GSON.toJson(object, type);
  }

  public static <T> T fromJson(String json, Class<T> clazz) {
    // Gson returns null for a null or empty JSON string.
    return GSON.fromJson(json, clazz);
  }

  public static <T> T fromJson(String json, Type type) {
    return GSON.fromJson(json, type);
  }

  public static <E> String listToJson(List<E> list, Class<E> elementClass) {
    // The element class rebuilds the List<E> type that erasure removes from the list object, so
    // Gson serialises with the declared element type.
    return GSON.toJson(list, TypeToken.getParameterized(List.class, elementClass).getType());
  }

  public static <K, V> String mapToJson(Map<K, V> map, Class<K> keyClass, Class<V> valueClass) {
    // This builds Map<K, V> the same way for serialisation.
    return GSON.toJson(map, TypeToken.getParameterized(Map.class, keyClass, valueClass).getType());
  }
}
