package com.kwai.lib;

public final class R {
  private R() {}
}
