/*
 * Measures and lays out a KwaiProgressButton at exactly 200 by 0 pixels and checks that layout
 * completes with the full width.
 */
package com.kwai.library.widget.button;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KwaiProgressButtonTest {

    @Test
    public void aButtonLaidOutWithNoHeightStillLaysOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KwaiProgressButton button = new KwaiProgressButton(activity);

        // The height spec is EXACTLY 0, so every size the button derives from its height starts
        // from zero.
        button.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 200, 0);

        assertEquals(200, button.getWidth());
    }
}
