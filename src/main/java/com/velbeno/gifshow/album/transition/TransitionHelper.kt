/*
 * Builds the animations that grow a preview out of a tapped grid item and shrink it back again.
 * initProperty reads the item's size and screen position and the target size from a Bundle.
 * configScaleAnimation then turns those values into the start scales sx and sy. getPreviewAnimator
 * returns one of two things: a plain 0-to-1 progress animator that feeds the view model's
 * LiveData, or a set of scale and translation animators plus a progress animator that reports to
 * transitionListener. updateTargetPos and updateContentInfo adjust the exit destination and the
 * scales between enter and exit.
 */
package com.velbeno.gifshow.album.transition

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.kuaishou.interpolator.CubicEaseOutInterpolator
import com.velbeno.gifshow.album.preview.MediaPreviewViewModel
import com.velbeno.gifshow.album.selected.interact.ShareViewInfo
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.utility.ViewUtil

class TransitionHelper {
    companion object {
        /**
         * Duration in milliseconds shared by every animator built here.
         */
        const val ANIMATOR_DURATION = 300L

        /**
         * Bundle keys read by initProperty; missing size and position keys fall back to zero, and
         * missing target sizes fall back to the display size.
         */
        const val KEY_ORGIN_WIDTH = "key_origin_width"

        const val KEY_ORGIN_HEIGHT = "key_origin_height"

        const val KEY_ORGIN_X = "key_origin_x"

        const val KEY_ORGIN_Y = "key_origin_y"

        const val KEY_ENTER_TARGET_WIDTH = "key_enter_target_width"

        const val KEY_ENTER_TARGET_HEIGHT = "key_enter_target_height"

        const val KEY_ENTER_WIDTH_HEIGHT_RATIO = "key_enter_ratio"

        const val REF_LIMIT_THRESHOLD = 0.7f
    }

    /**
     * Screen bounds of the tapped item, refreshed from the Bundle on each getPreviewAnimator call.
     */
    var originalWidth: Int = 0
    var originalHeight: Int = 0
    var originalX: Int = 0;
    var originalY: Int = 0

    /**
     * Area the preview fills; it starts at the screen size and is replaced in initProperty.
     */
    var enterTargetWidth: Int = CommonUtil.getScreenWidth()
    var enterTargetHeight: Int = CommonUtil.getScreenHeight()

    /**
     * Where the exit animation lands; it is set to the origin on enter and can be moved through
     * updateTargetPos.
     */
    var backTargetPosX: Int = 0
    var backTargetPosY: Int = 0

    /**
     * Content width divided by height; it is not reset when the Bundle lacks the key, so an
     * earlier value carries over.
     */
    var widthHeightRatio: Float? = null

    /**
     * Zoom and offsets of the content, set only by updateContentInfo; the exit scale divides by
     * curContentScale.
     */
    var curContentScale = 1f
    var curContentTransitionX = 0f
    var curContentTransitionY = 0f

    var transitionListener: ITransitionListener? = null

    /**
     * Start scale on enter and end scale on exit; both stay 1 until configScaleAnimation runs.
     */
    var sx: Float = 1f
    var sy: Float = 1f

    fun getShareViewInfo(recyclerView: RecyclerView?, pos: Int, widthHeightRatio: Float? = null): ShareViewInfo {
        // The holder is null when the item is not laid out, and the method then returns an empty
        // ShareViewInfo.
        val holder = recyclerView?.findViewHolderForAdapterPosition(pos)
        val view = holder?.itemView
        if (view != null) {
            val  screenPos = IntArray(2)
            view.getLocationOnScreen(screenPos);
            // The content margins from CommonUtil are subtracted from the raw on-screen position.
            val leftMargin = CommonUtil.getContentMarginLeft(view);
            val topMargin = CommonUtil.getContentMarginTop(view);
            return ShareViewInfo(screenPos[0] - leftMargin, screenPos[1] - topMargin, view.width, view.height, widthHeightRatio)
        }
        return ShareViewInfo()
    }

    /**
     * @param fragment 用于获取显示区域尺寸
     * @return 进度Animator
     */
    fun getPreviewAnimator(bundle: Bundle?, enter: Boolean, fragment: Fragment? = null, manager: MediaPreviewViewModel): Animator? {
        // Without a Bundle no animation is built and callers get null.
        val args = bundle ?: return null
        initProperty(args, enter, fragment)

        val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATOR_DURATION)
        val liveData = if (enter) {
            manager.enterAnimatorLiveData
        } else {
            manager.exitAnimatorLiveData
        }
        // Pushes the eased fraction into the LiveData that matches the direction.
        animator.addUpdateListener { animation -> liveData?.value = animation.animatedValue as Float }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            // End and cancel both post 1, so observers reach the final state even when the
            // animation is cut short.
            override fun onAnimationEnd(animation: Animator) {
                liveData?.value = 1f
            }

            override fun onAnimationCancel(animation: Animator) {
                liveData?.value = 1f
            }

            override fun onAnimationStart(animation: Animator) {}
        })
        animator.interpolator = CubicEaseOutInterpolator()
        return animator
    }

    /**
     * @param fragment 用于获取显示区域尺寸
     * @return 动画集合Animator
     */
    @JvmOverloads
    fun getPreviewAnimator(bundle: Bundle?, enter: Boolean, fragment: Fragment? = null): Animator? {
        val args = bundle ?: return null
        initProperty(args, enter, fragment)

        // All property animators here have null targets, so they change nothing until a view is
        // attached, for example through AnimatorSet.setTarget.
        if (enter) {
            // 进入时从点击处出发
            backTargetPosX = originalX
            backTargetPosY = originalY

            // 从原点击区域展开
            val scaleXAnim = ObjectAnimator.ofFloat(null, "scaleX", sx, 1f)

            val scaleYAnim = ObjectAnimator.ofFloat(null, "scaleY", sy, 1f)


            // Starts at the offset of the item's center from the target's center. For example,
            // target width 1080, originalX 100 and originalWidth 200 give -(540 - 100 - 100) =
            // -340. With the default centered pivot and scaleX sx = 200/1080, the view then sits
            // over the item.
            val transitionXAnim = ObjectAnimator.ofFloat(
                null,
                "translationX",
                -1f * (enterTargetWidth / 2f - originalX - originalWidth / 2f),
                0f
            )

            val transitionYAnim = ObjectAnimator.ofFloat(
                null,
                "translationY",
                -1f * (enterTargetHeight / 2f - originalY - originalHeight / 2f),
                0f
            )

            // 设置百分比Listener
            val enterAnimation: ValueAnimator? = ValueAnimator.ofFloat(0f, 1f)
            enterAnimation?.addUpdateListener { animation -> transitionListener?.onEnterAnimationUpdate(animation.animatedValue as Float) }

            val enterPreviewAnim = AnimatorSet()
            enterPreviewAnim.playTogether(
                scaleXAnim,
                scaleYAnim,
                transitionXAnim,
                transitionYAnim,
                enterAnimation
            )

            // Interpolator and duration set on the AnimatorSet are applied to each child animator.
            enterPreviewAnim.interpolator = CubicEaseOutInterpolator()
            enterPreviewAnim.duration = ANIMATOR_DURATION
            return enterPreviewAnim
        } else {
            // Ends at the item scale divided by the current content zoom, so content zoomed 2x
            // ends at sx / 2.
            val scaleXAnim = ObjectAnimator.ofFloat(null, "scaleX", 1f, sx / curContentScale)
            val scaleYAnim = ObjectAnimator.ofFloat(null, "scaleY", 1f, sy / curContentScale)

            // Uses the same center-offset formula as enter, but aims at backTargetPosX and
            // backTargetPosY.
            val transitionXAnim = ObjectAnimator.ofFloat(
                null,
                "translationX",
                0f,
                -1f * (enterTargetWidth / 2f - backTargetPosX - originalWidth / 2f)
            )

            val transitionYAnim = ObjectAnimator.ofFloat(
                null,
                "translationY",
                0f,
                -1f * (enterTargetHeight / 2f - backTargetPosY - originalHeight / 2f)
            )

            // 设置百分比Listener
            val enterAnimation: ValueAnimator? = ValueAnimator.ofFloat(0f, 1f)
            enterAnimation?.addUpdateListener { animation ->
                transitionListener?.onExistAnimationUpdate(animation.animatedValue as Float)
            }

            val exitPreviewAnim = AnimatorSet()
            exitPreviewAnim.playTogether(
                scaleXAnim,
                scaleYAnim,
                transitionXAnim,
                transitionYAnim,
                enterAnimation
            )

            // No interpolator is set on the exit set, so exit keeps the animators' default easing.
            exitPreviewAnim.duration = ANIMATOR_DURATION
            return exitPreviewAnim
        }
    }

    /**
     * Prefers the display size of the fragment's activity and falls back to the full screen size
     * when there is no activity.
     */
    private fun initProperty(args: Bundle, enter: Boolean, fragment: Fragment? = null) {
        val activity = fragment?.activity
        val maxHeight = if (activity != null) ViewUtil.getDisplayHeight(activity) else CommonUtil.getScreenHeight()
        val maxWidth = if (activity != null) ViewUtil.getDisplayWidth(activity) else CommonUtil.getScreenWidth()

        originalWidth = args.getInt(KEY_ORGIN_WIDTH, 0)
        originalHeight = args.getInt(KEY_ORGIN_HEIGHT, 0)

        enterTargetWidth = args.getInt(KEY_ENTER_TARGET_WIDTH, maxWidth)
        enterTargetHeight = args.getInt(KEY_ENTER_TARGET_HEIGHT, maxHeight)
        if (args.containsKey(KEY_ENTER_WIDTH_HEIGHT_RATIO)) {
            // Because the key is present, the default here applies only when the stored value is
            // null or not a float.
            widthHeightRatio = args.getFloat(KEY_ENTER_WIDTH_HEIGHT_RATIO, if(enterTargetHeight == 0) 0f else (enterTargetWidth / enterTargetHeight).toFloat())
        }

        originalX = args.getInt(KEY_ORGIN_X, 0)
        originalY = args.getInt(KEY_ORGIN_Y, 0)



        // Skipping when any size is zero avoids division by zero; sx, sy and the back target then
        // keep their earlier values.
        if (originalWidth != 0 && originalHeight != 0 && enterTargetWidth != 0 && enterTargetHeight != 0) {
            configScaleAnimation()
            if (enter) {
                backTargetPosX = originalX
                backTargetPosY = originalY
            }
        }
    }

    fun configScaleAnimation() {
        // Uses float division, so a zero target width reaching here through updateContentInfo
        // gives Infinity or NaN rather than an exception.
        sx = originalWidth / (1f * enterTargetWidth)
        // With a ratio, the content height is derived from the target width: width 1080 and ratio
        // 0.75 give 1440, and originalHeight 200 then gives sy ≈ 0.139.
        sy = if(widthHeightRatio != null && widthHeightRatio != 0f) {
            originalHeight / (enterTargetWidth / widthHeightRatio!!)
        } else {
            originalHeight / (1f * enterTargetHeight)
        }
    }

    fun updateTargetPos(x: Int, y: Int) {
        // Only an enter call to initProperty overwrites these, so later exit animators use this
        // point.
        backTargetPosX = x
        backTargetPosY = y
    }

    fun updateContentInfo(scale: Float, tx: Float, ty: Float, ratio: Float) {
        curContentScale = scale
        curContentTransitionX = tx
        curContentTransitionY = ty
        // Recomputes sx and sy with the new ratio while keeping the target sizes from the last
        // initProperty.
        widthHeightRatio = ratio
        configScaleAnimation()
    }
}
