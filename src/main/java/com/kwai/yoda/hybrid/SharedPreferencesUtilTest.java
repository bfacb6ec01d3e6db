/*
 * Empty subclass of SharedPreferencesUtil that adds no members.
 */
package com.kwai.yoda.hybrid;

public class SharedPreferencesUtilTest extends SharedPreferencesUtil {}
