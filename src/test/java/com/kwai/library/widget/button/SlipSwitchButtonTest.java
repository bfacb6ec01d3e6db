/*
 * Checks that a tap turns the switch on and that the listener hears only real changes of state.
 */
package com.kwai.library.widget.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SlipSwitchButtonTest {

    @Test
    public void tapFlipsTheSwitchAndReportsOnlyRealChanges() {
        SlipSwitchButton button = new SlipSwitchButton(RuntimeEnvironment.getApplication());
        List<Boolean> reported = new ArrayList<>();
        button.setOnSwitchSlipFinishListener((view, isOpened) -> reported.add(isOpened));

        button.performClick();
        assertTrue(button.getSwitch());
        // The switch is already on after the tap, so this call must add nothing to reported; the
        // next one adds false.
        button.setSwitch(true);
        button.setSwitch(false);

        assertEquals(List.of(true, false), reported);
    }
}
