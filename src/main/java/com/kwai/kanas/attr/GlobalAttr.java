/*
 * Holds the tag maps and the custom attribute string, which Gson serializes under the snake_case
 * names given. clone makes a shallow copy, so the clone shares the same tagMaps list.
 */
package com.kwai.kanas.attr;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Attributes every event carries, sent as JSON in the common package.
 */
public class GlobalAttr implements Cloneable {
  @SerializedName("tag_maps")
  public List<Map<String, JsonElement>> tagMaps;

  @SerializedName("custom_global_attr")
  public String customGlobalAttr;

  @Override
  public GlobalAttr clone() {
    try {
      return (GlobalAttr) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
