/*
 * Mutable settings for the tab indicator, filled by a builder and read by the tab layout when the
 * config is set and at each selection. The Slider type shows a moving bar, while Highlight hides
 * the bar and recolours the selected text tab instead.
 */
package com.kwai.meeting.libwidget.tablayout

import android.graphics.Color
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.kwai.meeting.libwidget.R

class IndicatorConfig {
    var width: Int
    var height: Int
    @DrawableRes var bgRes: Int
    @ColorInt var highlightColor: Int
    /**
     * Turns off animation only for user selections; programmatic selections already jump into
     * place.
     */
    var disableAnimation: Boolean
    var type: IndicatorType

    constructor() {
        this.width = KmTabLayout.DEFAULT_INDICATOR_WIDTH
        // By default the indicator fills the strip's height.
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.bgRes = R.drawable.tab_indicator_bg
        this.highlightColor = Color.parseColor("#135DFF")
        this.type = IndicatorType.Slider
        this.disableAnimation = false
    }

    /**
     * The builder edits one shared instance, so build returns the same object every time and later
     * setter calls still change it.
     */
    class Builder {
        private val config: IndicatorConfig

        init {
            this.config = IndicatorConfig()
        }

        fun width(width: Int): Builder {
            config.width = width
            return this
        }

        fun height(height: Int): Builder {
            config.height = height
            return this
        }

        fun bgRes(@DrawableRes bgRes: Int): Builder {
            config.bgRes = bgRes
            return this
        }

        fun type(type: IndicatorType): Builder {
            config.type = type
            return this
        }

        fun highlightColor(@ColorInt highlightColor: Int): Builder {
            config.highlightColor = highlightColor
            return this
        }

        fun disableAnimation(disable: Boolean): Builder {
            config.disableAnimation = disable
            return this
        }

        fun build(): IndicatorConfig {
            return config
        }
    }

    /**
     * Slider uses width, height and bgRes; Highlight uses highlightColor.
     */
    enum class IndicatorType {
        Slider,
        Highlight
    }
}
