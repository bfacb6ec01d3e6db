/*
 * Default factory that wraps the extractor in a plain AzerothParamProcessor, and can be overridden
 * to return a subclass.
 */
package com.kwai.middleware.azeroth.net.handler

open class AzerothParamProcessorBuilder {

    open fun buildProcessor(extractor: AzerothParamExtractor): AzerothParamProcessor {
        return AzerothParamProcessor(
            extractor
        )
    }
}
