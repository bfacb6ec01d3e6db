/*
 * Returns the file tree of one offline package to the yodaDevtool side. handle parses hyId from
 * the request params. getPackageFileFolder maps that id to a folder under the app's
 * yoda_offline_package directory and creates folders as needed. getFileInfo then walks that folder
 * recursively into nested FileInfo nodes.
 */
package com.kwai.yoda.kernel.dev.method

import com.google.gson.annotations.SerializedName
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.yoda.kernel.YodaException
import com.kwai.yoda.kernel.dev.DevMethod
import com.kwai.yoda.kernel.dev.DevToolRequest
import com.kwai.yoda.kernel.dev.inspector.GlobalWebInspector
import com.kwai.yoda.kernel.dev.inspector.WebPageInspector
import com.kwai.yoda.kernel.helper.GsonHelper

import java.io.File

/**
 * 获取离线包文件列表
 */
class GetOfflinePackageFileMethod : DevMethod() {


    class GetOfflinePackageFileRequestParam {
        @SerializedName("hyId")
        var hyId: String = ""
    }

    class GetOfflinePackageFileResultParam {
        @SerializedName("files")
        var files: FileInfo? = null
    }


    /**
     * One node of the tree: a file or folder name, with children set only for folders that list at
     * least one entry.
     */
    class FileInfo {
        @SerializedName("children")
        var children: MutableList<FileInfo>? = null
        @SerializedName("name")
        var name: String = ""
    }


    override fun getRequestName(): String {
        return "Yoda.getOfflinePackageFiles"
    }

    override fun getResponseName(): String {
        return "Yoda.sendOfflinePackageFiles"
    }

    override fun handle(
        globalInspector: GlobalWebInspector?,
        pageInspector: WebPageInspector?,
        request: DevToolRequest
    ) {
        val param = GsonHelper.fromJson<GetOfflinePackageFileRequestParam>(
            request.params,
            GetOfflinePackageFileRequestParam::class.java
        )
        // 解析失败，抛出异常
            ?: throw YodaException(
                125007,
                "The Input parameter is invalid."
            )

        if (param.hyId.isEmpty()) {
            throw YodaException(
                125007,
                "The Input parameter is invalid."
            )
        }

        // An unknown hyId does not fail: its folder is created empty, so the reply is a single
        // node with that name and no children.
        val hyRootFile = getPackageFileFolder(param.hyId)

        val fileInfo = getFileInfo(hyRootFile)

        val result = GetOfflinePackageFileResultParam()
        result.files = fileInfo

        callback(request, result, "yodaDevtool")
    }


    private fun getRootFolder(): File {
        // The root sits in the app's internal files directory and is created if absent.
        val file = File(Azeroth2.appContext.filesDir, "yoda_offline_package")
        if (file.exists().not()) {
            file.mkdirs()
        }
        return file
    }

    private fun getPackageFileFolder(hyId: String): File {
        val rootFolder = getRootFolder()
        val file = File(rootFolder, hyId)
        val rootPath = rootFolder.canonicalPath + File.separator
        // Keeps the resolved folder inside the root, because the canonical path must begin with
        // the root path plus a separator. For example, hyId "../x" resolves to filesDir/x and is
        // refused. The id "." resolves to the root itself, which lacks the trailing separator, so
        // it is refused too.
        if (!file.canonicalPath.startsWith(rootPath)) {
            throw YodaException(
                125007,
                "The Input parameter is invalid."
            )
        }
        if (file.exists().not()) {
            file.mkdirs()
        }
        return file
    }


    private fun getFileInfo(file: File): FileInfo {
        val fileInfo = FileInfo()
        fileInfo.name = file.name
        if (file.isDirectory) {
            val childInfo = mutableListOf<FileInfo>()
            // listFiles returns null when the folder cannot be read, and that case is treated as
            // having no entries. Children keep the order listFiles gives and are not sorted.
            val childFiles = file.listFiles()
            childFiles?.forEach {
                val child: FileInfo = getFileInfo(it)
                childInfo.add(child)
            }
            // Empty folders and plain files both end with null children, so the reply cannot
            // distinguish them.
            if (childInfo.isNotEmpty()) {
                fileInfo.children = childInfo
            }
        }
        return fileInfo
    }


}
