/*
 * Checks whether the running device matches any "brand(model)" entry in a given list. The part
 * before the parenthesis is compared with the device brand or manufacturer, and the part inside
 * with the model, all ignoring case.
 */
package com.kwai.litecamerasdk.videoCapture.compatibility.blacklists;

import android.os.Build;

public class BlackListHelper {

    public static boolean isInBlackListByBrandAndModel(final String[] brandModelBlackList) {
        if (brandModelBlackList == null) {
            return false;
        }

        String brand = Build.BRAND;
        String manuFacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // If any build field is null, no entry can match and the result is false.
        if (brand != null && manuFacturer != null && model != null) {
            for (String brandModelItem : brandModelBlackList) {

                int start = brandModelItem.indexOf('(');
                int end = brandModelItem.indexOf(')');
                // Entries without a "(" before a ")" are skipped; for example, "vivo(vivo Y66i)"
                // yields brand "vivo" and model "vivo Y66i".
                if (start >= 0 && end >= 0 && start < end) {
                    String brandBlackListItem = brandModelItem.substring(0, start);
                    String modelBlackListItem = brandModelItem.substring(start + 1, end);

                    if ((brand.compareToIgnoreCase(brandBlackListItem) == 0 ||
                            manuFacturer.compareToIgnoreCase(brandBlackListItem) == 0) &&
                            model.compareToIgnoreCase(modelBlackListItem) == 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
