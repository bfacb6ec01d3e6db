package com.kwai.kve;

/** Builds the look-up-table enhancer's config, starting from the engine's default. */
@Deprecated
public class LutEnhancerBuilder {
    public LutEnhancerConfig build() {
        return LutEnhancerConfig.getDefaultConfig();
    }
}
