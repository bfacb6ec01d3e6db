/*
 * Logging interface with five levels, where implementations supply only the three-argument (tag,
 * message, throwable) forms and every shorter overload forwards to them.
 */
package com.kwai.middleware.azeroth.logcat;

public interface IKwaiLogcat {
    default void v(String tag, String msg) {
        // A missing throwable is passed as null, so implementations must accept a null tr.
        v(tag, msg, null);
    }

    void v(String tag, String msg, Throwable tr);

    default void d(String tag, String msg) {
        d(tag, msg, null);
    }

    void d(String tag, String msg, Throwable tr);

    default void i(String tag, String msg) {
        i(tag, msg, null);
    }

    void i(String tag, String msg, Throwable tr);

    default void w(String tag, String msg) {
        w(tag, msg, null);
    }

    void w(String tag, String msg, Throwable tr);

    default void e(String tag, String msg) {
        e(tag, msg, null);
    }

    void e(String tag, String msg, Throwable tr);

    /**
     * Tagless overloads pass an empty string as the tag, never null.
     */
    default void v(String msg) {
        v("", msg, null);
    }

    default void d(String msg) {
        d("", msg, null);
    }

    default void i(String msg) {
        i("", msg, null);
    }

    default void w(String msg) {
        w("", msg, null);
    }

    default void e(String msg) {
        e("", msg, null);
    }

    default void e(String msg, Throwable tr) {
        e("", msg, tr);
    }

    /**
     * Logs only the throwable, with an empty tag and message.
     */
    default void e(Throwable tr) {
        e("", "", tr);
    }
}
