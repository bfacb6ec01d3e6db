/*
 * Wraps FileDownloader's id generator so a download can carry a caller-chosen id. setCustomId maps
 * the base id for a url, path and directory flag to a custom id, and generateId returns that
 * mapping when present.
 */
package com.velbeno.download;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义的 ID 生成工具：默认生成的 ID 若通过 setCustomId 设置过自定义 ID，则返回自定义 ID。
 */
class KwaiIdGenerator implements FileDownloadHelper.IdGenerator {

    /**
     * Keyed by the base id, so any inputs that hash to the same base id also get the custom id.
     */
    private final Map<Integer, Integer> mCustomIdMap = new ConcurrentHashMap<>();
    private final FileDownloadHelper.IdGenerator mBase;

    public KwaiIdGenerator(FileDownloadHelper.IdGenerator base) {
        mBase = base;
    }

    public void setCustomId(String url, String path, boolean isDirectory, int id) {
        int downloaderId = mBase.generateId(url, path, isDirectory);
        mCustomIdMap.put(downloaderId, id);
    }

    /**
     * The old id is ignored and the id regenerated, so custom mappings apply here too.
     */
    @Override
    public int transOldId(int oldId, String url, String path, boolean pathAsDirectory) {
        return generateId(url, path, pathAsDirectory);
    }

    @Override
    public int generateId(String url, String path, boolean pathAsDirectory) {
        // 先获取默认生成的ID.
        int downloaderId = mBase.generateId(url, path, pathAsDirectory);

        Integer customId = mCustomIdMap.get(downloaderId);
        int resultId;
        if (customId != null) {
            resultId = customId;
        } else {
            resultId = downloaderId;
        }
        return resultId;
    }
}
