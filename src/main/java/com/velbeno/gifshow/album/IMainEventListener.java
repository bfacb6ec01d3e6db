/*
 * Callbacks from the album screen to its host. Every method has a default, so implementers
 * override only what they need. The notable default, onSelectedDataAsResult, returns the chosen
 * items to the calling activity and then closes it.
 */
package com.velbeno.gifshow.album;

import android.app.Activity;
import android.content.Intent;

import com.kwai.moved.ks_page.fragment.KsAlbumIBaseFragmentEventListener;
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData;
import com.velbeno.gifshow.models.QAlbum;
import com.velbeno.gifshow.models.QMedia;
import com.velbeno.utility.Log;

import java.io.Serializable;
import java.util.List;

public interface IMainEventListener extends KsAlbumIBaseFragmentEventListener {
    @Deprecated
    default void onPickResult(QMedia qMedia, String albumFullPath){}

    default void onClickNextStep(List<ISelectableData> selectedList, boolean isPrivate, String jsonExtends, String photoOptSource, String from){}

    default void onAlbumSelect(QAlbum qAlbum){}

    /*将选中的数据作为activity result返回，并结束activity*/
    default void onSelectedDataAsResult(List<ISelectableData> selectedList, Activity activity){
        // With no activity, nothing is set and nothing finishes.
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        // The cast succeeds only if the runtime list is Serializable, for example an ArrayList;
        // otherwise it throws ClassCastException. Its elements must also be serializable for the
        // extra to be written.
        data.putExtra("album_data_list", (Serializable) selectedList);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Returns false by default.
     */
    default boolean onClickClose(){
        return false;
    }

    default void onCheckSelectedFilesExistenceFinished(boolean shouldRefresh){

    }

    /*第一次数据渲染结束时回调*/
    default void onFirstDataRenderFinish(){
        Log.d("IMainEventListener", "onFirstDataRenderFinish");
    }

    /*预览回调*/
    default void onPreview(){

    }
}
