/*
 * Receives a clicked view and the position of its list item.
 */
package com.velbeno.gifshow.base.recyclerview.action;

import android.view.View;

public interface OnItemChildClickListener {
    void onItemChildClick(View view, int position);
}
