package com.smile.gifshow.annotation.invoker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the invoker annotation of an in-house build plugin (not on Maven Central): the
 * plugin fills the marked methods with calls at build time. No such plugin runs here, so the
 * marked methods keep their written bodies.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ForInvoker {
    String methodId();
}
