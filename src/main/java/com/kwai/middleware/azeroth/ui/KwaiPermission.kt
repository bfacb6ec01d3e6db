/*
 * Carries a permission name, whether it was granted, and a rationale flag.
 */
package com.kwai.middleware.azeroth.ui

class KwaiPermission(
    @JvmField var name: String = "",
    @JvmField var granted: Boolean = false
) {
    @JvmField
    var shouldShowRequestPermissionRationale: Boolean = false
}
