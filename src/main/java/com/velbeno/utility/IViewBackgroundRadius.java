package com.velbeno.utility;

/** A view whose background corners are rounded. */
public interface IViewBackgroundRadius {
    void setBackgroundRadius(RadiusStyle radius);

    int getBackgroundRadius();
}
