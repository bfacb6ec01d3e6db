package com.kwai.apm.message;

/**
 * An ANR read from a dump folder.
 */
public class AnrExceptionMessage extends ExceptionMessage {
}
