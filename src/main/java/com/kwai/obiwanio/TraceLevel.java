/*
 * Levels are distinct single bits so a mask can combine them; each ABOVE_ mask holds the levels
 * after the one named, e.g. ABOVE_INFO is 0x8 | 0x10 | 0x20 = 0x38.
 */
package com.kwai.obiwanio;

public interface TraceLevel {

  int VERBOSE = 0x00000001;
  int DEBUG = 0x00000002;
  int INFO = 0x00000004;
  int WARN = 0x00000008;
  int ERROR = 0x00000010;
  int ASSERT = 0x00000020;
  int ALL = VERBOSE | DEBUG | INFO | WARN | ERROR | ASSERT;
  int ABOVE_VERBOSE = DEBUG | INFO | WARN | ERROR | ASSERT;
  int ABOVE_DEBUG = INFO | WARN | ERROR | ASSERT;
  int ABOVE_INFO = WARN | ERROR | ASSERT;
  int ABOVE_WARN = ERROR | ASSERT;
}
