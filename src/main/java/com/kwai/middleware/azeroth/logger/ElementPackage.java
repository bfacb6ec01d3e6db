package com.kwai.middleware.azeroth.logger;

/**
 * The element an event happened on: its identity and name.
 */
public class ElementPackage {
    public String identity = "";
    public String name = "";
}
