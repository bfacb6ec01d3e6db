/*
 * Keeps a migration version and a user-agent string in one named store, which is created lazily on
 * first use; reload re-reads it with the app context.
 */
package com.kwai.yoda.store.sp

import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.skywalker.store.BaseStore

class YodaSharedPreferences {

  companion object {
    private const val NAME = "yoda_sp"

    private const val KEY_MIGRATE_VERSION = "migrate_version"
    private const val KEY_USER_AGENT = "user_agent"
  }

  private val mStore: BaseStore by lazy {
    Azeroth2.buildStorage(NAME)
  }

  fun reload() {
    mStore.reload(Azeroth2.appContext)
  }

  /**
   * Reads 0 when no version has been saved yet.
   */
  fun getMigrateVersion(): Int = mStore.getInt(KEY_MIGRATE_VERSION, 0)

  fun putMigrateVersion(version: Int) {
    mStore.putInt(KEY_MIGRATE_VERSION, version)
  }

  fun putUserAgent(ua: String) {
    mStore.putString(KEY_USER_AGENT, ua)
  }

  fun getUserAgent(): String? = mStore.getString(KEY_USER_AGENT)
}
