package com.kuaishou.android.vader.ids;

import android.content.SharedPreferences;

import com.kuaishou.android.vader.Channel;

/**
 * Hands out the ids of new logs and keeps the last ones in preferences, so they keep rising across
 * runs.
 */
public class SequenceIdGenerator {
  private static final String SEQ_ID = "seq_id";
  private static final String CHANNEL_PREFIX = "channel_seq_id_";
  private static final String CUSTOM_PREFIX = "custom_seq_id_";

  private final SharedPreferences preferences;

  public SequenceIdGenerator(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public synchronized long nextSeqId() {
    return next(SEQ_ID);
  }

  public synchronized long nextChannelSeqId(Channel channel) {
    return next(CHANNEL_PREFIX + channel.name());
  }

  public synchronized long nextCustomSeqId(String customType) {
    return next(CUSTOM_PREFIX + customType);
  }

  private long next(String key) {
    long id = preferences.getLong(key, 0) + 1;
    preferences.edit().putLong(key, id).apply();
    return id;
  }
}
