package com.kwai.apm.message;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames of one thread, top first.
 */
public class Backtrace {
  public List<String> mFrames = new ArrayList<>();
}
