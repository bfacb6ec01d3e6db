package com.kwai.middleware.azeroth.logger;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The entry tags (maps of tag values) that a page passes on to the pages opened from it.
 * {@link AutoValue_EntryTagHolder} is the value class.
 */
public abstract class EntryTagHolder {

    public static Builder builder() {
        return new AutoValue_EntryTagHolder.Builder().tagMapList(new ArrayList<>());
    }

    @Nullable
    public abstract PageTag pageTag();

    public abstract List<Map<String, JsonElement>> tagMapList();

    public abstract Builder toBuilder();

    public abstract static class Builder {
        public abstract Builder pageTag(@Nullable PageTag pageTag);

        public abstract Builder tagMapList(List<Map<String, JsonElement>> tagMapList);

        abstract List<Map<String, JsonElement>> tagMapList();

        /** Adds one map of tags; a null map is skipped. */
        public Builder addTagMap(@Nullable Map<String, JsonElement> tagMap) {
            if (tagMap != null) {
                tagMapList(new ArrayList<>(tagMapList()));
                tagMapList().add(tagMap);
            }
            return this;
        }

        abstract EntryTagHolder autoBuild();

        public EntryTagHolder build() {
            return autoBuild();
        }
    }
}
