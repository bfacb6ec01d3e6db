/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.kwai.library.meeting;

public class DataBindingTriggerClass {
}
