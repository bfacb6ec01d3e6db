/*
 * Builds an IconTextButton from an empty attribute set and checks that its first child, a
 * TextView, shows the empty string: with no description declared, no text appears.
 */
package com.kwai.library.widget.button;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class IconTextButtonTest {

    @Test
    public void aButtonDeclaredWithoutDescriptionShowsNoText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IconTextButton button = new IconTextButton(activity, Robolectric.buildAttributeSet().build());

        assertEquals("", ((TextView) button.getChildAt(0)).getText().toString());
    }
}
