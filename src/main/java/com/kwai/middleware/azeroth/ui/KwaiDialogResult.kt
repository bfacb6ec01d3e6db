/*
 * Holds whether a dialog was accepted, which defaults to not accepted.
 */
package com.kwai.middleware.azeroth.ui

class KwaiDialogResult(
    @JvmField var accept: Boolean = false
)
