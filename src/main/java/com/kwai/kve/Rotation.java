package com.kwai.kve;

/** How far a frame is turned, in quarter turns; OTHER for any other angle. */
public enum Rotation {
    ROT0,
    ROT90,
    ROT180,
    ROT270,
    OTHER
}
