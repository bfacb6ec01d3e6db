/*
 * Provides two motion helpers. One is a spring that drives a bare float and forwards each value to
 * a SimpleSpringListener. The other slides a dialog's view up into place. The returned
 * SpringAnimation lets the caller cancel or steer the spring, and the slide starts only after
 * layout.
 */
package com.velbeno.utility;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public class AnimationUtils {

    private static final long DIALOG_ENTER_DURATION = 300;

    /** Springs a value from start to end, reporting each frame's value to the listener. */
    public static SpringAnimation playSpringAnimation(float start, float end,
            SimpleSpringListener listener) {
        // A FloatValueHolder animates a plain number rather than a view property, so the listener
        // decides what the value moves.
        SpringAnimation animation = new SpringAnimation(new FloatValueHolder(start));
        // Low-bouncy damping with medium stiffness lets the value overshoot the end slightly
        // before settling.
        SpringForce force = new SpringForce(end)
                .setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY)
                .setStiffness(SpringForce.STIFFNESS_MEDIUM);
        animation.setSpring(force);
        animation.addUpdateListener((anim, value, velocity) -> listener.onUpdate(value));
        // The end listener also runs on cancel; the canceled flag is not passed on, so onEnd
        // cannot tell the two apart.
        animation.addEndListener((anim, canceled, value, velocity) -> listener.onEnd(value));
        animation.start();
        return animation;
    }

    /** Slides the view up from below its own bottom edge into place. */
    public static void overrideDialogEnterAnimFromBottom(View view) {
        if (view == null) {
            return;
        }
        // Posting waits until the view is laid out, so getHeight returns the measured height;
        // before layout it would be 0 and nothing would slide.
        view.post(() -> {
            view.setTranslationY(view.getHeight());
            view.animate().translationY(0).setDuration(DIALOG_ENTER_DURATION)
                    .setInterpolator(new DecelerateInterpolator()).start();
        });
    }

    public abstract static class SimpleSpringListener {
        public abstract void onUpdate(float value);

        public void onEnd(float value) {
        }
    }
}
