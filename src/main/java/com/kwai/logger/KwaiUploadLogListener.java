package com.kwai.logger;

/**
 * The SDK's own upload listener: it keeps the default callbacks, which write debug lines, and is
 * the base that the task uploads extend.
 */
public class KwaiUploadLogListener implements KwaiUploadListener {
}
