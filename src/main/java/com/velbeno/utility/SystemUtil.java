package com.velbeno.utility;

import java.util.Locale;

public class SystemUtil {

    public static boolean isDebug() {
        return GlobalConfig.DEBUG;
    }

    /** A grey (pre-release) build: its version name carries a fourth part, as in 1.2.3.4. */
    public static boolean isHuidu() {
        return GlobalConfig.VERSION != null && GlobalConfig.VERSION.split("\\.").length > 3;
    }

    public static boolean isHuiduOrDebug() {
        return isHuidu() || isDebug();
    }

    public static boolean isRelease() {
        return !isHuiduOrDebug();
    }

    public static boolean isChinaLanguage(Locale locale) {
        return locale != null && "zh".equals(locale.getLanguage());
    }
}
