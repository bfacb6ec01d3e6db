/*
 * Tests a permission request that first shows a rationale dialog. setUp prepares popups as the app
 * does and builds a FragmentActivity. Each test subscribes to requestPermission, then idles the
 * main looper so the dialog appears. Dialog views are found across every window root by
 * findInWindows. A tap on the positive button leads to the RxPermissions fragment, whose result
 * callback the test then drives by hand. A tap on the negative button emits a denied permission,
 * and that fragment is never added.
 */
package com.kwai.moved.components.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.kwai.library.widget.popup.PopupTestSupport;
import com.tbruyelle.rxpermissions2.Permission;
import com.velbeno.gifshow.album.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class KsPermissionDialogUtilsTest {

    private FragmentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        PopupTestSupport.initLikeMeetingApplication(RuntimeEnvironment.getApplication());
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void rationaleThenSystemPromptGrantsThePermission() {
        List<Permission> results = new ArrayList<>();
        KsPermissionDialogUtils.requestPermission(mActivity, R.string.album_default_permission_des_content_new,
                Manifest.permission.CAMERA).subscribe(results::add);
        // Runs the posted work so the dialog is on screen before its views are searched.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = (TextView) findInWindows(R.id.title);
        assertNotNull(title);
        // The title comes from the title string resource, even though only the content string is
        // passed in.
        assertEquals(mActivity.getString(R.string.album_default_permission_des_title), title.getText().toString());
        findInWindows(R.id.positive).performClick();
        // Runs the work posted by the click, so the RxPermissions fragment is added by the time it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // the system answers the prompt
        Fragment fragment = mActivity.getFragmentManager().findFragmentByTag("RxPermissions");
        // The permission is granted in the shadow, and the fragment's result callback is then
        // called directly to stand in for the system's answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        fragment.onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // A single granted Permission is emitted.
        assertEquals(1, results.size());
        assertTrue(results.get(0).granted);
    }

    @Test
    public void declinedRationaleGivesADeniedPermissionWithoutAsking() {
        List<Permission> results = new ArrayList<>();
        KsPermissionDialogUtils.requestPermission(mActivity, R.string.album_default_permission_des_content_new,
                Manifest.permission.CAMERA).subscribe(results::add);
        shadowOf(Looper.getMainLooper()).idle();
        findInWindows(R.id.negative).performClick();

        assertEquals(1, results.size());
        assertFalse(results.get(0).granted);
        // Declining emits the denied result without adding the RxPermissions fragment, so the
        // system is never asked.
        assertEquals(null, mActivity.getFragmentManager().findFragmentByTag("RxPermissions"));
    }

    /**
     * The dialog has its own window outside the activity's views, so every root registered with
     * WindowManagerGlobal is searched. The isShown check skips views that are not visible. If no
     * root has a visible match, the result is null.
     */
    private View findInWindows(int id) {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View view = global.getRootView(name).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }
}
