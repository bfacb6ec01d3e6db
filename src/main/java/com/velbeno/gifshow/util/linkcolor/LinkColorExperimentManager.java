/*
 * Holds the link-color experiment group for the process and turns it into color resource ids. init
 * stores the group once and sets a flag that is true only for group 0. Each of the six getters
 * switches on the stored group: groups 1 to 4 get one test-color resource, and any other group
 * gets the matching default resource. LinkColorUtils.mapColorRes reads the flag first and calls a
 * getter only when the flag is false.
 */
package com.velbeno.gifshow.util.linkcolor;

import com.kwai.library.widget.daynight.R;

public class LinkColorExperimentManager {

    public static final String KEY_GLOBAL_LINK_COLOR_AB = "newLinkColor";

    private static final int CONTROL_GROUP_004182 = 0; // 004182
    private static final int TEST_GROUP_004E9C = 1; // 004E9C
    private static final int TEST_GROUP_0055A8 = 2; // 0055A8
    private static final int TEST_GROUP_10569c = 3; // 10569c
    private static final int TEST_GROUP_YELLOW = 4; // FFFF00 (黄)

    /**
     * Starts true, so no id is remapped until init runs. LinkColorViewInflaterProxy copies this
     * flag into a static final field when that class loads, so init must run before then for the
     * proxy to see the group.
     */
    private static boolean mIsNotTestGroupEnable = true;
    private static int mLinkColorGroup;

    /**
     * Any group other than 0 clears the flag, including unknown values. For example, init(7)
     * clears it, but every getter then falls through to its default resource, so colors stay as in
     * the control group. init(2) makes getExperimentColorResId return exp_link_color_0055A8.
     */
    public static void init(int linkColorGroup) {
        mLinkColorGroup = linkColorGroup;
        mIsNotTestGroupEnable = linkColorGroup == CONTROL_GROUP_004182;
    }

    static boolean isNotTestGroupEnable() {
        return mIsNotTestGroupEnable;
    }

    /**
     * The switch has no default branch, so group 0 and unknown groups reach the trailing return of
     * the default resource. The five getters below follow the same pattern.
     */
    static int getExperimentColorResId() {
        switch (mLinkColorGroup) {
            case TEST_GROUP_004E9C:
                return R.color.exp_link_color_004E9C;
            case TEST_GROUP_0055A8:
                return R.color.exp_link_color_0055A8;
            case TEST_GROUP_10569c:
                return R.color.exp_link_color_10569c;
            case TEST_GROUP_YELLOW:
                return R.color.exp_link_color_FFFF00;
        }
        return R.color.default_link_color;
    }

    static int getExperimentPressColorResId() {
        switch (mLinkColorGroup) {
            case TEST_GROUP_004E9C:
                return R.color.exp_link_color_pressed_004E9C;
            case TEST_GROUP_0055A8:
                return R.color.exp_link_color_pressed_0055A8;
            case TEST_GROUP_10569c:
                return R.color.exp_link_color_pressed_10569c;
            case TEST_GROUP_YELLOW:
                return R.color.exp_link_color_pressed_FFFF00;
        }
        return R.color.default_link_color_pressed;
    }

    static int getExperimentColorStateResId() {
        switch (mLinkColorGroup) {
            case TEST_GROUP_004E9C:
                return R.color.exp_link_color_state_004E9C;
            case TEST_GROUP_0055A8:
                return R.color.exp_link_color_state_0055A8;
            case TEST_GROUP_10569c:
                return R.color.exp_link_color_state_10569c;
            case TEST_GROUP_YELLOW:
                return R.color.exp_link_color_state_FFFF00;
        }
        return R.color.default_link_color_state;
    }

    /**
     * Despite the name, this getter and the next two return color resource ids, not resolved
     * colors.
     */
    static int getExperimentLightColor() {
        switch (mLinkColorGroup) {
            case TEST_GROUP_004E9C:
                return R.color.exp_link_color_light_004E9C;
            case TEST_GROUP_0055A8:
                return R.color.exp_link_color_light_0055A8;
            case TEST_GROUP_10569c:
                return R.color.exp_link_color_light_10569c;
            case TEST_GROUP_YELLOW:
                return R.color.exp_link_color_light_FFFF00;
        }
        return R.color.default_link_color_light;
    }

    static int getExperimentLightPressedColor() {
        switch (mLinkColorGroup) {
            case TEST_GROUP_004E9C:
                return R.color.exp_link_color_pressed_light_004E9C;
            case TEST_GROUP_0055A8:
                return R.color.exp_link_color_pressed_light_0055A8;
            case TEST_GROUP_10569c:
                return R.color.exp_link_color_pressed_light_10569c;
            case TEST_GROUP_YELLOW:
                return R.color.exp_link_color_pressed_light_FFFF00;
        }
        return R.color.default_link_color_pressed_light;
    }

    static int getExperimentLightStateColor() {
        switch (mLinkColorGroup) {
            case TEST_GROUP_004E9C:
                return R.color.exp_link_color_state_light_004E9C;
            case TEST_GROUP_0055A8:
                return R.color.exp_link_color_state_light_0055A8;
            case TEST_GROUP_10569c:
                return R.color.exp_link_color_state_light_10569c;
            case TEST_GROUP_YELLOW:
                return R.color.exp_link_color_state_light_FFFF00;
        }
        return R.color.default_link_color_state_light;
    }
}
