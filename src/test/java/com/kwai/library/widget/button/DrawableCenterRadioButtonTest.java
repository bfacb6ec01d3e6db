/*
 * Checks that DrawableCenterRadioButton, with centred text and a left icon, moves the icon's
 * bounds away from the left edge by the time it is first drawn. The icon is a ColorDrawable whose
 * draw records the bounds it holds instead of painting.
 */
package com.kwai.library.widget.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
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
public class DrawableCenterRadioButtonTest {

    @Test
    public void theFirstDrawPaintsTheIconBesideTheCentredText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect painted = new Rect();
        // A 20 by 20 intrinsic size makes setCompoundDrawablesWithIntrinsicBounds give the icon
        // bounds of 0, 0, 20, 20.
        ColorDrawable icon = new ColorDrawable(Color.RED) {
            @Override
            public int getIntrinsicWidth() {
                return 20;
            }

            @Override
            public int getIntrinsicHeight() {
                return 20;
            }

            @Override
            public void draw(Canvas canvas) {
                painted.set(getBounds());
            }
        };
        DrawableCenterRadioButton button = new DrawableCenterRadioButton(activity);
        button.setText("Mute");
        button.setGravity(Gravity.CENTER);
        button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        button.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 300, 60);
        // One draw, onto a bitmap the size of the 300 by 60 layout.
        button.draw(new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)));

        // The intrinsic bounds start at left 0, so a left above 0 shows the button shifted the
        // icon before it was drawn.
        assertTrue(painted.left > 0);
        // The icon keeps, after the draw, the bounds it was drawn with.
        assertEquals(icon.getBounds(), painted);
    }
}
