/*
 * Hosts an album fragment and turns its selection callbacks into an activity result. onCreate
 * reads the transition animations from the intent extras through AlbumActivityOption, then
 * installs the fragment with those same extras as its arguments and with a listener attached. Both
 * the next-step callback and the single-pick callback end in finishMeWithData, which stores the
 * selection under "album_data_list" and sets RESULT_OK. A back press cancels the activity only
 * when the fragment does not consume it. Subclasses can adjust the fragment through
 * initAlbumFragment before the fragment transaction is committed.
 */
package com.velbeno.gifshow.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velbeno.gifshow.album.home.AlbumFragment
import com.velbeno.gifshow.album.util.Util
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.base.BaseKsaActivity
import com.velbeno.gifshow.models.QMedia
import java.util.ArrayList

/**
 * 封装相册展示、选择结果的回调。
 *
 */
open class AlbumActivity: BaseKsaActivity() {
    private var activityOption: AlbumActivityOption? = null
    val mAlbumMainFragment = AlbumFragment()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this check is false, onCreate returns before setContentView and init, so the
        // activity has no layout or fragment.
        if (!Util.checkIsInit(this)) {
            return
        }
        val bundle = intent.extras
        if (bundle != null) {
            activityOption = AlbumActivityOption.fromBundle(bundle)
        }
        // With no extras, activityOption stays null and these fallbacks match the Builder
        // defaults.
        val enterAnim = activityOption?.enterAnim ?: R.anim.ksa_slide_in_from_bottom
        val exitAnim = activityOption?.exitAnim ?: R.anim.ksa_scale_down
        overridePendingTransition(enterAnim, exitAnim)
        setContentView(R.layout.ksa_container_activity)
        init()
    }

    private fun init() {
        mAlbumMainFragment.arguments = intent.extras
        // Neither callback uses the task, tag or activity ids; only the selected media reach the
        // result.
        mAlbumMainFragment.fragmentEventListener = object : IMainEventListener {
            override fun onClickNextStep(selectedList: List<ISelectableData>?, onlyImageSelected: Boolean, taskId: String?, tag: String?, activityId: String?) {
                finishMeWithData(selectedList)
            }

            override fun onPickResult(media: QMedia?, taskId: String?) {
                val selectedList = mutableListOf<ISelectableData>()
                // A null media still finishes with RESULT_OK and an empty list.
                media?.let { selectedList.add(it) }
                finishMeWithData(selectedList)
            }
        }
        // The subclass hook runs after the arguments and listener are set, but before the fragment
        // is added.
        initAlbumFragment(mAlbumMainFragment)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container_layout, mAlbumMainFragment).commitAllowingStateLoss()
    }

    open fun initAlbumFragment(albumFragment: IAlbumMainFragment) {

    }

    override fun onBackPressed() {
        // A true return means the fragment handled back itself, so the activity stays open.
        if (!mAlbumMainFragment.onBackPressed()) {
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }



    override fun finish() {
        super.finish()
        // The exit animation is set after finish so that it applies to this closing transition.
        overridePendingTransition(0, R.anim.ksa_slide_out_to_bottom)
    }


    protected fun finishMeWithData(selectedList: List<ISelectableData>?) {
        val intent = Intent().apply {
            // A null list leaves the intent without extras while the result is still RESULT_OK;
            // the ArrayList copy is what gets serialized.
            selectedList?.let {
                putExtras(Bundle().apply { putSerializable("album_data_list", ArrayList(it)) })
            }
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
