package com.velbeno.utility;

/** A corner radius given by a dimension resource. */
public class RadiusStyle {
    public final int radiusId;

    public RadiusStyle(int radiusId) {
        this.radiusId = radiusId;
    }
}
