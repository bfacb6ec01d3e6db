/*
 * Factories for date and number formats bound to US locale symbols, so text they print or parse
 * does not change with the device language.
 */
package com.velbeno.utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Formats that always use US symbols, whatever the device's language. */
public class LocaleUSUtil {

    public static SimpleDateFormat newSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    public static DecimalFormat newDecimalFormat(String pattern) {
        // US symbols give '.' as the decimal point and ',' for grouping.
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }
}
