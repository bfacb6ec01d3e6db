package com.velbeno.gifshow.widget.popup;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.library.widget.popup.bubble.Bubble;
import com.kwai.library.widget.popup.common.PopupGlobalConfig;
import com.kwai.library.widget.popup.common.config.PopupPriorityBuilder;
import com.kwai.library.widget.popup.common.config.VisibilityChangeObservable;

/**
 * A bubble builder that carries what the bubble conflict strategy reads: the page it belongs to
 * (a visibility observable), its remote config id and key, and a default option.
 */
public class KwaiBubbleBuilder extends Bubble.Builder
        implements PopupPriorityBuilder<KwaiBubbleOption, KwaiBubbleBuilder> {

    private static final KwaiBubbleOption DEFAULT_OPTION =
            new KwaiBubbleOption(KwaiBubbleOption.Level.LEVEL_1, 0);

    @Nullable
    private KwaiBubbleOption mDefaultOption;
    @Nullable
    private VisibilityChangeObservable mVisibilityChangeObservable;
    @Nullable
    private String mConfigKey;
    private int mConfigId = -1;

    public KwaiBubbleBuilder(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * The option used when a bubble's builder gives none.
     */
    @NonNull
    public static KwaiBubbleOption getDefaultOption(Bubble bubble) {
        return DEFAULT_OPTION;
    }

    @Override
    public KwaiBubbleBuilder setDefaultOption(KwaiBubbleOption defaultOption) {
        mDefaultOption = defaultOption;
        return this;
    }

    @Override
    public KwaiBubbleBuilder setVisibilityChangeObservable(VisibilityChangeObservable observable) {
        mVisibilityChangeObservable = observable;
        return this;
    }

    /**
     * Adapts an activity or fragment through the factory registered for its class in
     * PopupGlobalConfig.
     */
    @SuppressWarnings("unchecked")
    @Override
    public KwaiBubbleBuilder setVisibilityChangeObservable(Object observable) {
        mVisibilityChangeObservable =
                PopupGlobalConfig.getVisibleChangeObservableFactory(observable).create(observable);
        return this;
    }

    @Override
    public KwaiBubbleBuilder setConfigId(String key, int id) {
        mConfigKey = key;
        mConfigId = id;
        return this;
    }

    @Override
    public KwaiBubbleBuilder setConfigId(int id) {
        mConfigId = id;
        return this;
    }

    @Override
    public int getConfigId() {
        return mConfigId;
    }

    @Nullable
    @Override
    public KwaiBubbleOption getDefaultOption() {
        return mDefaultOption;
    }

    @Nullable
    @Override
    public String getConfigKey() {
        return mConfigKey;
    }

    @Nullable
    @Override
    public VisibilityChangeObservable getVisibilityChangeObservable() {
        return mVisibilityChangeObservable;
    }

    @Override
    public void preBuild() {
        // nothing to prepare: every value is read as it is set
    }
}
