/*
 * Adapts Logger to the imported Log class at package scope. The i, d and w methods drop the
 * throwable, while e appends its stack-trace string to the message.
 */
package com.kwai.kve;

import com.velbeno.utility.Log;

class GifLogger implements Logger {

    GifLogger() {
    }

    @Override
    public void i(String tag, String msg, Throwable throwable) {
        Log.i(tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg + " " + Log.getStackTraceString(throwable));
    }
}
