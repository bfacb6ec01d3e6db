/*
 * Attaches RTC video render views to container views and detaches them, in two styles: one keeps
 * views in a caller-owned map keyed by user id and video type, the other keeps a single view per
 * container and identifies its owner by the view's tag. The bind functions create or reuse a view,
 * make it the container's only child filling it, bind it through RtcViewModel and, for remote
 * users, unmute the stream. The unbind functions unbind it and can mute the stream. An unbind call
 * finds the view only when given the same map and videoType, or the same container, that the bind
 * call used.
 */
package com.kwai.library.meeting.core.utils

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kwai.library.meeting.basic.TAG
import com.kwai.library.meeting.core.entity.user.UserInfo
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.meeting.core.viewmodels.RtcViewModel
import com.kwai.video.krtc.rtcengine.render.RtcEngineTextureView

object VideoViewUtils {

    /**
     * These strings become the suffix of the cache key, so one user's camera video and screen
     * share are held as separate views.
     */
    const val TYPE_VIDEO = "video"
    const val TYPE_SCREEN_SHARE = "screenShare"

    /**
     * Returns the view now shown in videoContainer, taken from viewCacheMap or newly created and
     * stored there.
     */
    fun bindAndUnmuteView(
        context: Context,
        userInfo: UserInfo,
        isSelf: Boolean,
        isOnlyVideo: Boolean,
        videoType: String,
        viewCacheMap: HashMap<String, View>,
        videoContainer: ViewGroup,
        rtcViewModel: RtcViewModel,
        textureViewBgColor: Int,
        needLowStream: Boolean = true
    ): View {
        // needLowStream defaults to true, so callers must pass false to ask for the other stream
        // type.
        rtcViewModel.setRemoteVideoStreamType(userInfo.userId, needLowStream)

        val viewCacheMapKey = generateKeyForViewCacheMap(userInfo, videoType)
        // On a cache hit the stored view is reused as is, so the background color is applied only
        // when the view is first created.
        var videoView = viewCacheMap[viewCacheMapKey]

        if (videoView == null) {
            videoView = if (isSelf) {
                Rtc.createLocalVideoView(context)
            } else {
                Rtc.createRemoteVideoView(context)
            }
            viewCacheMap[viewCacheMapKey] = videoView

            // setup back color
            (videoView as? RtcEngineTextureView)?.let { textureView ->
                setBackColor(textureView, textureViewBgColor)
            }
        }

        // A view can have only one parent, and addView throws IllegalStateException for a child
        // that is still attached, so it is detached from its old container first.
        if (videoView.parent != videoContainer) {
            videoView.parent?.let {
                (it as ViewGroup).removeView(videoView)
            }

            // 非缓存复用 viewCacheMap 时，videoContainer 里面不允许有至少超过1个子 View，防止 View 被删除后没有 unbind
            videoContainer.removeAllViews()
            videoContainer.addView(videoView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            ))
        }

        // 绑定及取消屏蔽视频画面
        if (isSelf) {
            // A local view is only bound; the unmute step applies to remote streams alone.
            rtcViewModel.bindLocalVideoView(videoView)
        } else {
            if (isOnlyVideo){
                // isOnlyVideo selects a binding for the camera stream only, rather than one that
                // may show the user's screen share instead.
                rtcViewModel.bindRemoteVideoView(videoView, userInfo.userIdL.toString())
            } else {
                rtcViewModel.bindRemoteVideoOrScreenView(videoView, userInfo.userIdL.toString())
            }
            rtcViewModel.unmuteRemoteVideoStream(userInfo.userIdL.toString())
        }

        Log.d(TAG, "videoContainer, ${userInfo.userIdL}, ${videoContainer.childCount}")

        return videoView
    }

    fun unbindAndMuteViewIfNeeded(
        userInfo: UserInfo,
        isSelf: Boolean,
        videoType: String,
        viewCacheMap: HashMap<String, View>,
        rtcViewModel: RtcViewModel,
        needMute: Boolean,
        pendingMuteDuration: Int = 0
    ) {
        val viewCacheMapKey = generateKeyForViewCacheMap(userInfo, videoType)
        // 解绑视频画面及屏蔽视频画面
        if (isSelf) {
            Log.e(TAG, "unBindLocalVideoView, surfaceView is null : ${viewCacheMap[viewCacheMapKey] == null}")
            // The local path always calls unbind, even when no view is cached and null is passed.
            rtcViewModel.unbindLocalVideoView(viewCacheMap[viewCacheMapKey])
        } else {
            // For a remote user with no cached view, nothing happens, and the stream is not muted
            // even if needMute is true.
            viewCacheMap[viewCacheMapKey]?.let { videoView ->
                // 解绑
                rtcViewModel.unbindRemoteVideoView(videoView, userInfo.userId)

                if (needMute) {
                    rtcViewModel.muteRemoteVideoStream(userInfo.userIdL.toString(), pendingMuteDuration)
                }

                // 将 renderView 的画面清为黑色
                if (videoView is RtcEngineTextureView) {
                    // This uses fixed opaque black, not the textureViewBgColor given at bind time.
                    videoView.clear(0f,0f,0f,1f)
                }

                // 用户关了摄像头，缓存清除，不用缓存
                if (!userInfo.cameraState) {
                    // While the camera is on, the view stays cached so the next bind reuses it.
                    viewCacheMap.remove(viewCacheMapKey)
                }
            }
        }
    }

    /**
     * Creates a new view unless the container's first child is tagged with this user's id.
     * Example: a container holding a view tagged "42" asked to bind user "7" gets a new view, and
     * the old one is unbound and removed below.
     */
    fun bindAndUnmuteViewForList(
        context: Context,
        userInfo: UserInfo,
        isSelf: Boolean,
        isOnlyVideo: Boolean,
        videoContainer: ViewGroup,
        rtcViewModel: RtcViewModel,
        textureViewBgColor: Int
    ): View {
        rtcViewModel.setRemoteVideoStreamType(userInfo.userId, true)

        var childView: View? = videoContainer.getChildAt(0)

        if (childView == null || childView?.tag != userInfo.userId) {
            Log.d("bindAndUnmuteViewForList", "new videoView , ${userInfo.displayName} ,${childView}, ${childView?.tag} , ${userInfo.userId} , $videoContainer")

            childView = if (isSelf) {
                Rtc.createLocalVideoView(context)
            } else {
                Rtc.createRemoteVideoView(context)
            }

            // setup back color
            (childView as? RtcEngineTextureView)?.let { textureView ->
                setBackColor(textureView, textureViewBgColor)
            }
        }

        // The tag records the owner so the next bind can match it and the clearing loop can unbind
        // it by user id.
        childView.tag = userInfo.userId

        // A reused child is already in this container, so this branch runs only for a new view.
        if (childView.parent != videoContainer) {
            // 从父容器中移除
            childView.parent?.let {
                (it as ViewGroup).removeView(childView)
            }

            // Each pass unbinds and removes the child at index 0, so the loop drains the container
            // before the new view is added.
            while (videoContainer.childCount > 0) {
                videoContainer.getChildAt(0)?.let { view ->
                    rtcViewModel.unbindRemoteVideoView(view, view.tag.toString())
                    videoContainer.removeView(view)
                }
            }

            videoContainer.addView(childView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            ))
        }

        if (isSelf) {
            rtcViewModel.bindLocalVideoView(childView)
        } else {
            if (isOnlyVideo) {
                rtcViewModel.bindRemoteVideoView(childView, userInfo.userId)
            } else {
                rtcViewModel.bindRemoteVideoOrScreenView(childView, userInfo.userId)
            }
            rtcViewModel.unmuteRemoteVideoStream(userInfo.userId)
        }

        Log.d(
            "bindAndUnmuteViewForList", "end , ${userInfo.displayName} ,${videoContainer.getChildAt(0)}, " +
                    "${videoContainer.getChildAt(0)?.tag} , ${userInfo.userId} , $videoContainer"
        )

        Log.d("bindAndUnmuteViewForList", "videoContainer, ${userInfo.userId}, ${videoContainer.childCount}")

        return childView
    }

    /**
     * Unlike the cache variant, the view is left in the container and keeps its tag, so a later
     * bind for the same user reuses it.
     */
    fun unbindAndMuteViewIfNeededForList(
        userInfo: UserInfo,
        isSelf: Boolean,
        needMute: Boolean,
        videoContainer: ViewGroup,
        rtcViewModel: RtcViewModel,
        pendingMuteDuration: Int = 0
    ) {
        // 解绑视频画面及屏蔽视频画面
        videoContainer.getChildAt(0)?.let { videoView ->
            // 解绑
            if (isSelf) {
                rtcViewModel.unbindLocalVideoView(videoView)
            } else {
                videoView?.let {
                    rtcViewModel.unbindRemoteVideoView(videoView, userInfo.userId)

                    if (needMute) {
                        rtcViewModel.muteRemoteVideoStream(userInfo.userId, pendingMuteDuration)
                    }
                }
            }
        }
    }

    private fun generateKeyForViewCacheMap(userInfo: UserInfo, videoType: String): String {
        // For example, userIdL 42 with TYPE_SCREEN_SHARE gives "42-screenShare".
        return "${userInfo.userIdL}-$videoType"
    }
}

/**
 * Paints the area of the texture view that the video does not cover with [color] (an ARGB int).
 */
private fun setBackColor(view: RtcEngineTextureView, color: Int) {
    // Each 0–255 channel is scaled to 0–1. For example, 0xFF336699 gives red 0.2, green 0.4, blue
    // 0.6 and alpha 1.0.
    view.clear(
        Color.red(color) / 255f,
        Color.green(color) / 255f,
        Color.blue(color) / 255f,
        Color.alpha(color) / 255f
    )
}
