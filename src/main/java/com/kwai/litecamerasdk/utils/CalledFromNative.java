/*
 * Method marker; CLASS retention keeps it in class files but hides it from reflection at runtime.
 */
package com.kwai.litecamerasdk.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface CalledFromNative {
}
