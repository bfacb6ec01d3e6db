package com.kuaishou.webkit;

/** The list of browser plug-ins, which this web view has none of. */
@Deprecated
public class PluginList {
}
