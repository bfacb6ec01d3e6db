package com.kwai.middleware.azeroth.net.handler

import com.kwai.middleware.leia.blocker.LeiaNetworkBlocker

/**
 * An SDK's or the app's last say over the client and Retrofit builders of Azeroth networks.
 */
interface AzerothNetworkBlocker : LeiaNetworkBlocker
