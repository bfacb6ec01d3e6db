/*
 * Turns each LocalOfflinePackageInfo into an OfflinePackageRequestInfoDB by delegating to
 * OfflinePackageRequestInfoDB.fromLocal, so any change to the conversion belongs in fromLocal, not
 * here.
 */
package com.kwai.yoda.offline

import com.kwai.yoda.offline.model.LocalOfflinePackageInfo
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB

import io.reactivex.functions.Function

object AddLocalOfflinePackageMapper : Function<LocalOfflinePackageInfo, OfflinePackageRequestInfoDB> {
    override fun apply(t: LocalOfflinePackageInfo): OfflinePackageRequestInfoDB {
        return OfflinePackageRequestInfoDB.fromLocal(t)
    }
}
