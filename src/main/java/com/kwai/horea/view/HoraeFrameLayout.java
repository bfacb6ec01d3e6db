/*
 * Measures how long a view takes to render for the first time. wrap places the view inside a
 * HoraeFrameLayout, which records uptime when it is created. Each draw then logs the elapsed time,
 * while the callback receives it only on the first draw.
 */
package com.kwai.horea.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HoraeFrameLayout extends FrameLayout {

    public interface RenderCallback
    {
        void onRenderFinish(long timeCost);
    }

    private final String scene;

    private final long start;

    private RenderCallback callback;
    /**
     * Private, so instances come only from wrap; start is taken here, before the child is added,
     * so the reported cost covers everything from wrapping to the first draw.
     */
    private HoraeFrameLayout(Context context,String scene ,RenderCallback callback) {
        super(context);
        this.callback= callback;
        start = SystemClock.uptimeMillis();
        this.scene = scene;
    }

    /**
     * The wrapper takes the view's layout params so it can stand in the view's place, while the
     * view fills the wrapper. The view must not already have a parent, since addView rejects such
     * a child, and the caller must attach the returned wrapper.
     */
    public static View wrap(String scene, View view, RenderCallback callback)
    {
        ViewGroup parent = new HoraeFrameLayout(view.getContext(),scene, callback);
        if(view.getLayoutParams()!=null)
        {
            parent.setLayoutParams(view.getLayoutParams());
        }
        parent.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return parent;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // This runs on every redraw, but the callback fires only once, on the first draw.
        super.dispatchDraw(canvas);
        long end = SystemClock.uptimeMillis();
        // Logged on every draw, so later lines show time since creation, not the cost of that
        // draw.
        Log.d("horae",scene + " render cost time:" + (end - start));
        if(callback!=null)
        {
            callback.onRenderFinish(end -start);
            callback = null;
        }
    }
}
