/*
 * Abstract title bar layout that defines the three operations a page header needs: placing a title
 * view, and adding or removing buttons at positions named by ButtonParams.PositionId. Subclasses
 * decide the actual layout.
 */
package com.kwai.yoda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.yoda.model.ButtonParams;

public abstract class YodaTitleBar extends RelativeLayout {

    public YodaTitleBar(Context context) {
        super(context);
    }

    public YodaTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YodaTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setPageTitle(View titleView);

    public abstract void addTitleButton(ButtonParams.PositionId id, View buttonView);

    public abstract void removeTitleButton(View customButton);
}
