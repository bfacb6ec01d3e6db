package com.kwai.middleware.leia.response

/**
 * The data of an answer that carries none.
 */
class EmptyResponse
