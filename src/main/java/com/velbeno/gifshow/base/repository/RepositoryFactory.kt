/*
 * Creates a repository from a Context and AlbumLimitOption, typed as AbsRepository.
 */
package com.velbeno.gifshow.base.repository

import android.content.Context
import com.velbeno.gifshow.album.AlbumLimitOption

interface RepositoryFactory {

    fun createRepo(context: Context, limitOption: AlbumLimitOption) : AbsRepository
}
