package com.velbeno.gifshow.album

/**
 * @param T  加载文件的类型
 */
interface OnAlbumProgressListener<T> {
    /**
     *数据加载完成
     */
    fun onFinish(items: List<T>)

    /**
     *加载数据时进度回调
     */
    fun onProgress(item: T)

}
