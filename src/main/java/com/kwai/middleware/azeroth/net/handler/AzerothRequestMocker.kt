package com.kwai.middleware.azeroth.net.handler

import com.kwai.middleware.leia.mocker.LeiaRequestMocker

/**
 * Answers an SDK's requests locally (see [LeiaRequestMocker]).
 */
interface AzerothRequestMocker : LeiaRequestMocker
