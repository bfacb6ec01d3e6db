/*
 * Exercises YodaStorage and its DAOs against a real Room database. Each test round-trips one kind
 * of record: offline package match info, request info with or without a patch, and biz versions.
 */
package com.kwai.yoda.store

import com.kwai.yoda.hybrid.db.BizInfoDB
import com.kwai.yoda.offline.model.ManifestContentParam
import com.kwai.yoda.store.db.offline.OfflinePackageMatchInfoDB
import com.kwai.yoda.store.db.offline.OfflinePackagePatchInfoDB
import com.kwai.yoda.store.db.offline.OfflinePackageRequestInfoDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class, instrumentedPackages = ["com.kwai.yoda"])
class YodaStorageTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own YodaStorage.
     */
    private val storage = YodaStorage(RuntimeEnvironment.getApplication())

    /** Room refuses the main thread, so the database is used from a worker as the app does. */
    private fun <T> onWorker(block: () -> T): T =
        Executors.newSingleThreadExecutor().submit(Callable { block() }).get()

    @Test
    fun matchInfoOfAnInstalledPackageComesBackFromTheDatabase() = onWorker {
        val info = OfflinePackageMatchInfoDB("hy-a").apply {
            version = 3
            fileCount = 2
            contentMap = mapOf("a.test/index.html" to ManifestContentParam())
            domainFileMap = mapOf("index.html" to "a.test")
        }
        // hy-b is added and then removed by its hyId, so single() proves both the removal and that
        // hy-a survived.
        storage.updateOfflinePackageMatchInfoDB(info)
        storage.updateOfflinePackageMatchInfoDB(OfflinePackageMatchInfoDB("hy-b"))
        storage.removeOfflinePackageMatchInfoByHyId("hy-b")

        val stored = storage.allOfflinePackageMatchInfo.single()
        assertEquals("hy-a", stored.hyId)
        assertEquals(3, stored.version)
        // Both maps must survive the database round trip with their keys and values intact.
        assertEquals(setOf("a.test/index.html"), stored.contentMap.keys)
        assertEquals("a.test", stored.domainFileMap["index.html"])
    }

    @Test
    fun aRequestInfoKeepsItsPatchOrItsLackOfOne() = onWorker {
        val dao = storage.database.offlinePackageRequestInfoDao
        // "full" has a package URL and no patch, while "patched" carries a patch with its md5 and
        // source version.
        dao.insertOrReplace(OfflinePackageRequestInfoDB("full").apply { packageUrl = "https://cdn.test/full.zip" })
        dao.insertOrReplace(OfflinePackageRequestInfoDB("patched").apply {
            patch = OfflinePackagePatchInfoDB("md5-1").apply { sourceVersion = 2; patchPackageUrl = "https://cdn.test/p.zip" }
        })

        val byId = dao.getAll().associateBy { it.hyId }
        // A record written without a patch must read back with patch null.
        assertNull(byId.getValue("full").patch)
        assertEquals(2, byId.getValue("patched").patch!!.sourceVersion)
        assertEquals("md5-1", byId.getValue("patched").patch!!.md5)
    }

    @Test
    fun bizVersionsAreReadByTheColumnTheyAreWrittenUnder() = onWorker {
        val dao = storage.database.bizInfoDao
        // blockingAwait holds the worker until the list write completes, so the read below sees
        // it.
        dao.updateList(listOf(BizInfoDB("biz-1").apply { version = 7 })).blockingAwait()

        // The version list must hold one entry, biz-1 with version 7, so the read has to map the
        // version from the same column the write used.
        val versions = dao.getAllVersion()
        assertEquals("biz-1", versions.single().bizId)
        assertEquals(7, versions.single().version)
    }
}
