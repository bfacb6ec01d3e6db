package com.kwai.kanas.interfaces;

import com.kwai.kanas.location.Location;

import java.util.Map;

/**
 * App facts that events carry: the last location and the A/B test groups.
 */
public interface KanasAgent {
  Location location();

  Map<String, String> abTestConfig();
}
