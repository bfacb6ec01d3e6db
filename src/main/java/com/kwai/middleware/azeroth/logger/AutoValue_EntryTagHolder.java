/*
 * Value type holding an optional page tag and a required list of string-keyed maps of Gson JSON
 * values. It is built only through the nested builder: fluent setters fill the builder's fields,
 * autoBuild checks that the list was set and passes both fields to the private constructor, and
 * toBuilder seeds a fresh builder from an existing holder so one field can be replaced. equals and
 * hashCode compare any EntryTagHolder through its accessors, and a null pageTag matches only
 * another null one.
 */
package com.kwai.middleware.azeroth.logger;

import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

final class AutoValue_EntryTagHolder extends EntryTagHolder {

  private final PageTag pageTag;

  /**
   * The list reference is stored as passed, so later changes made to that list by its owner show
   * through tagMapList(), equals and hashCode.
   */
  private final List<Map<String, JsonElement>> tagMapList;

  private AutoValue_EntryTagHolder(
      PageTag pageTag,
      List<Map<String, JsonElement>> tagMapList) {
    this.pageTag = pageTag;
    this.tagMapList = tagMapList;
  }

  @Override
  public PageTag pageTag() {
    return pageTag;
  }

  @Override
  public List<Map<String, JsonElement>> tagMapList() {
    return tagMapList;
  }

  @Override
  public String toString() {
    return "EntryTagHolder{"
        + "pageTag=" + pageTag + ", "
        + "tagMapList=" + tagMapList
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EntryTagHolder) {
      EntryTagHolder that = (EntryTagHolder) o;
      // pageTag gets the null-safe comparison because the builder lets it stay null; tagMapList is
      // dereferenced directly because autoBuild refuses to build without it.
      return ((this.pageTag == null) ? (that.pageTag() == null) : this.pageTag.equals(that.pageTag()))
           && this.tagMapList.equals(that.tagMapList());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field folds in as h = (h * 1000003) ^ fieldHash; a null pageTag contributes 0, so two
    // holders with null tags and equal lists hash alike, as equals requires.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (pageTag == null) ? 0 : pageTag.hashCode();
    h$ *= 1000003;
    h$ ^= tagMapList.hashCode();
    return h$;
  }

  @Override
  public EntryTagHolder.Builder toBuilder() {
    return new AutoValue_EntryTagHolder.Builder(this);
  }

  static final class Builder extends EntryTagHolder.Builder {
    private PageTag pageTag;
    private List<Map<String, JsonElement>> tagMapList;
    Builder() {
    }
    /**
     * Copies references, not contents, so the new builder shares the source's list object.
     */
    private Builder(EntryTagHolder source) {
      this.pageTag = source.pageTag();
      this.tagMapList = source.tagMapList();
    }
    @Override
    public EntryTagHolder.Builder pageTag(PageTag pageTag) {
      this.pageTag = pageTag;
      return this;
    }
    @Override
    public EntryTagHolder.Builder tagMapList(List<Map<String, JsonElement>> tagMapList) {
      if (tagMapList == null) {
        throw new NullPointerException("Null tagMapList");
      }
      this.tagMapList = tagMapList;
      return this;
    }
    @Override
    List<Map<String, JsonElement>> tagMapList() {
      if (tagMapList == null) {
        throw new IllegalStateException("Property \"tagMapList\" has not been set");
      }
      return tagMapList;
    }
    @Override
    protected EntryTagHolder autoBuild() {
      // Collects the names of unset required fields, each after a space, so the failure reads
      // "Missing required properties: tagMapList".
      String missing = "";
      if (this.tagMapList == null) {
        missing += " tagMapList";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_EntryTagHolder(
          this.pageTag,
          this.tagMapList);
    }
  }

}
