/*
 * Outcome of a stage. ABSENT is the default for a stage that never reported.
 */
package com.velbeno.gifshow.image.profiler;

public enum Status {

    SUCCESS,

    FAIL,

    CANCEL,

    ABSENT
}
