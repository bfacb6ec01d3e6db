package com.kwai.middleware.azeroth.logger;

/**
 * The page an event happened on: its name, identity and parameters.
 */
public class UrlPackage {
    public String page = "";
    public String identity = "";
    public String params = "";
}
