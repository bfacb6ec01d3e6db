package com.kwai.middleware.azeroth.net.router

import com.kwai.middleware.leia.handler.LeiaApiRouter

/**
 * Picks the base URL of Azeroth requests (see [DefaultAzerothApiRouter]).
 */
abstract class AzerothApiRouter : LeiaApiRouter()
