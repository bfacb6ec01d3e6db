/*
 * Immutable AutoValue record of one page visit. Its Builder.build fills an empty identity from
 * name before the generated autoBuild, then checks both values. builder() presets eventId,
 * identity, coPage, actionType, status and pageType. AutoValue still requires commonParams and
 * details, and the identity check needs a name. The three @StringDef interfaces list the strings
 * lint accepts for actionType, status and pageType.
 */
package com.kwai.middleware.azeroth.logger;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.google.auto.value.AutoValue;
import com.kwai.middleware.azeroth.utils.TextUtils;
import com.kwai.middleware.azeroth.utils.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AutoValue
public abstract class Page {
    public static Builder builder() {
        // A setter called after builder() replaces these presets.
        return new AutoValue_Page.Builder()
                .eventId("")
                .identity("")
                .coPage(false)
                .actionType(ActionType.CLICK)
                .status(Status.SUCCESS)
                .pageType(PageType.NATIVE);
    }

    public abstract String eventId();

    public abstract CommonParams commonParams();

    /**
     * @see PageType
     */

    public abstract String pageType();

    /**
     * 页面 URL，对于 Android 一般是 FullName+参数
     */
    @Nullable
    public abstract String name();

    /**
     * 页面唯一标识
     * <p>
     * 对于 Android，用 FullName+时间戳，示例：com.velbeno.gifshow.activity.GifshowActivity@1022970844
     * 对于 H5 一般用 openUrl 的 URL 作为 Identity
     */
    @NonNull
    public abstract String identity();

    public abstract String actionType();

    /**
     * @see Status status
     */
    public abstract String status();

    /**
     * Activity 创建耗时
     */
    @Nullable
    public abstract Long createDuration();


    @Nullable
    public abstract String params();

    public abstract String details();

    public abstract boolean coPage();

    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {

        public Builder params(@Nullable Bundle bundle) {
            // Flattens the Bundle to a string with BundleAdapter.flattenBundle and stores it
            // through the String setter, so params always holds a String.
            return params(BundleAdapter.flattenBundle(bundle));
        }

        // 内部需保证 build 后 name、identity 都不为空
        public Page build() {
            // For example, name "com.app.MainActivity" with the preset identity "" gives identity
            // "com.app.MainActivity", while a non-empty identity is kept. The check below runs on
            // the built page, so it covers a copied identity too.
            if (TextUtils.isEmpty(identity())) {
                identity(name());
            }
            Page page = autoBuild();
            Utils.checkAllNotNullOrEmpty(page.name(), page.identity());
            return page;
        }

        public abstract Builder eventId(String eventId);

        public abstract Builder commonParams(CommonParams commonParams);

        public abstract Builder pageType(String pageType);

        /**
         * Package-private getters let build read the pending name and identity before autoBuild.
         */
        abstract String name();

        public abstract Builder name(String name);

        abstract String identity();

        public abstract Builder identity(String identity);

        public abstract Builder actionType(String actionType);

        public abstract Builder status(String status);

        @Nullable
        public abstract Builder createDuration(Long createDuration);

        public abstract Builder params(@Nullable String params);

        public abstract Builder details(String details);

        public abstract Builder coPage(boolean is);

        abstract Page autoBuild();
    }

    @StringDef({
            ActionType.CLICK,
            ActionType.DOWN_PULL,
            ActionType.LEFT_PULL,
            ActionType.RIGHT_PULL,
            ActionType.UP_PULL,
            ActionType.UNKNOWN_ACTION_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
        String CLICK = "CLICK";

        String UP_PULL = "UP_PULL";

        String DOWN_PULL = "DOWN_PULL";

        String LEFT_PULL = "LEFT_PULL";

        String RIGHT_PULL = "RIGHT_PULL";

        String UNKNOWN_ACTION_TYPE = "UNKNOWN_ACTION_TYPE";
    }

    @StringDef({
            Status.SUCCESS,
            Status.FAIL,
            Status.UNKNOWN_STATUS,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

        String SUCCESS = "SUCCESS";

        String FAIL = "FAIL";

        String UNKNOWN_STATUS = "UNKNOWN_STATUS";
    }

    @StringDef({
            PageType.H5,
            PageType.NATIVE,
            PageType.MINA,
            PageType.UNKNOWN_PAGE_TYPE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
        String H5 = "H5";

        String NATIVE = "NATIVE";

        String MINA = "MINA";

        String UNKNOWN_PAGE_TYPE = "UNKNOWN_PAGE_TYPE";
    }
}
