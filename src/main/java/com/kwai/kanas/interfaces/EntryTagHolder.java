package com.kwai.kanas.interfaces;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

/**
 * Entry tags of a page: the tag maps added to the events sent while the page is shown.
 */
public abstract class EntryTagHolder {
  public abstract PageTag pageTag();

  public abstract List<Map<String, JsonElement>> tagMapList();
}
