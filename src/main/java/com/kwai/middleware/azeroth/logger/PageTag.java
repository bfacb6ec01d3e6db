/*
 * Immutable AutoValue tag that names a page and the Activity showing it, made either from a Page's
 * name and identity or from raw fields. Both build paths end in build(Activity), which sets the
 * activity, fills an empty identity from pageName and checks the two names.
 */
package com.kwai.middleware.azeroth.logger;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;
import com.kwai.middleware.azeroth.utils.Utils;

@AutoValue
public abstract class PageTag {
    public static Builder builder() {
        return new AutoValue_PageTag.Builder()
                .pageIdentity("")
                .coPage(false);
    }

    @NonNull
    public abstract String pageName();

    @NonNull
    public abstract String pageIdentity();

    public abstract boolean coPage();

    @NonNull
    public abstract Activity activity();

    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {

        public PageTag build(Activity activity, Page page) {
            // Copies name and identity from the Page, overwriting any values already set on this
            // builder.
            pageName(page.name());
            pageIdentity(page.identity());
            return build(activity);
        }

        public PageTag build(Activity activity) {
            activity(activity);
            // Unlike Page, emptiness is tested here with android.text.TextUtils. For example,
            // pageName "home" with the preset "" identity gives identity "home".
            if (TextUtils.isEmpty(pageIdentity())) {
                pageIdentity(pageName());
            }
            PageTag tag = autoBuild();
            Utils.checkAllNotNullOrEmpty(tag.pageName(), tag.pageIdentity());
            return tag;
        }

        abstract String pageName();

        abstract String pageIdentity();

        public abstract Builder coPage(boolean is);

        public abstract Builder activity(Activity activity);

        public abstract Builder pageName(String pageName);

        public abstract Builder pageIdentity(String pageIdentity);

        abstract PageTag autoBuild();
    }
}
