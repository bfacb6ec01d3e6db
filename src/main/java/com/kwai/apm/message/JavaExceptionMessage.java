package com.kwai.apm.message;

/**
 * A Java crash or a caught Java exception.
 */
public class JavaExceptionMessage extends ExceptionMessage {
}
