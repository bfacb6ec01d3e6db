/*
 * Static helpers that read resources, dimensions and screen metrics through GlobalConfig.CONTEXT,
 * plus small time and parsing helpers. Every resource helper fetches the context on each call, so
 * GlobalConfig.CONTEXT must be set before any helper runs. The long and short screen axes are
 * measured once and then kept in static fields.
 */
package com.velbeno.gifshow.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.velbeno.utility.GlobalConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtil {
    public static final String LOCAL_CONTENT_SCHEME = "content";


    /**
     * Zero means not yet measured; the axis getters fill these on first use.
     */
    private static int sScreenLongAxis;
    private static int sScreenShortAxis;

    private CommonUtil() {
    }

    /**
     * The application context that the app hands to GlobalConfig when it starts, so the app, its
     * widgets and the album SDK read their resources through one context.
     */
    public static Context context() {
        return GlobalConfig.CONTEXT;
    }

    public static Resources res() {
        return context().getResources();
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density
     * 2.75, 10 dp gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(float dpValue) {
        float scale = context().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding in reverse: 100 px at density 2.75 gives 36.36 + 0.5, which truncates to 36.
     */
    public static int px2dip(float pxValue) {
        float scale = context().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * getDimensionPixelOffset truncates the dimension to an int pixel offset.
     */
    public static int dimen(int id) {
        return context().getResources().getDimensionPixelOffset(id);
    }

    public static String string(int id) {
        return context().getResources().getString(id);
    }

    public static String string(int id, int param) {
        return context().getResources().getString(id, param);
    }

    public static String string(int id, String param) {
        return context().getResources().getString(id, param);
    }

    public static int color(int id) {
        return ContextCompat.getColor(context(), id);
    }

    public static ColorStateList colorStateList(int id) {
        return ContextCompat.getColorStateList(context(), id);
    }

    public static Drawable drawable(int id) {
        return ContextCompat.getDrawable(context(), id);
    }

    public static Uri resUri(int id) {
        // Builds an android.resource Uri for this package whose path is the decimal resource id.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context().getPackageName())
                .path(String.valueOf(id)).build();
    }

    /**
     * Measured on every call, so the height follows the current orientation, unlike the cached
     * axis getters.
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Returns the top of the root's android.R.id.content view relative to its parent, or 0 if
     * there is no such view.
     */
    public static int getContentMarginTop(View tagView) {
        View contentView = tagView.getRootView().findViewById(android.R.id.content);
        if (contentView != null) {
            return contentView.getTop();
        }
        return 0;
    }

    public static int getContentMarginLeft(View tagView) {
        View contentView = tagView.getRootView().findViewById(android.R.id.content);
        if (contentView != null) {
            return contentView.getLeft();
        }
        return 0;
    }

    /**
     * 根据屏幕的方向返回正确的长边长度
     */
    public static int getScreenLongAxis() {
        // Taking the max of width and height makes the value the same whichever orientation was
        // current when it was first measured.
        if (sScreenLongAxis == 0) {
            WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            sScreenLongAxis = Math.max(outMetrics.widthPixels, outMetrics.heightPixels);
        }
        return sScreenLongAxis;
    }

    /**
     * 根据屏幕的方向返回正确的短边长度
     */
    public static int getScreenShortAxis() {
        if (sScreenShortAxis == 0) {
            WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            sScreenShortAxis = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
        }
        return sScreenShortAxis;
    }

    //Current wall-clock time
    public static long now() {
        return System.currentTimeMillis();
    }

    //Since 'then' milliseconds
    public static long since(long then) {
        return System.currentTimeMillis() - then;
    }

    public static String timestamp() {
        // SimpleDateFormat isn't thread-safe, so a formatter created per call is never shared. It
        // uses the default locale and time zone with a 24-hour clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(now()));
    }

    /**
     * Any parse failure returns defaultVal: null, "", " 42" with a space, or a value beyond the
     * int range such as "3000000000".
     */
    public static int toInt(String val, int defaultVal) {
        try {
            return Integer.parseInt(val);
        } catch (Exception e) {
            return defaultVal;
        }
    }


}
