package com.kwai.middleware.azeroth

/**
 * The signed-in user as the app hands it to Azeroth.
 */
class AzerothAccount(
    @JvmField val userId: String,
    @JvmField val serviceToken: String = "",
    @JvmField val security: String = "",
    @JvmField val userPassToken: String = ""
)
