/*
 * Builds and drives the upgrade dialog's content. getContentView inflates the layout, wires the
 * two click handlers and the texture listener, and must run first. onUpdateView then fills in the
 * title, description and button text, and picks either a looping video on the TextureView or a
 * static image. When the TextureView's surface becomes available, a MediaPlayer plays the chosen
 * URI behind a placeholder until playback moves; any player error switches to the image instead.
 * The button asks the callback to download or, once mApkDownloadSuccess is set, to install. In
 * forced mode the instance listens for download progress and swaps the button for a progress bar
 * until onDownloadFinished.
 */
package com.velbeno.upgrade.impl;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.velbeno.upgrade.R;
import com.velbeno.upgrade.UpgradeViewProvider;
import com.velbeno.upgrade.model.UpgradeResultInfo;

import java.io.File;

/**
 * One instance fills three roles: the view provider, the texture listener for its own video view,
 * and the download listener it registers with the callback.
 */
public class UpgradeDialogContentView implements UpgradeViewProvider,
        TextureView.SurfaceTextureListener, UpgradeViewProvider.DownloadListener {
    // 版本信息容器的高宽比
    private static final double PICTURE_SIZE_RATIO = 16.0D / 28.0D;
    // 进度超过这个时，进度条数字换了颜色
    private static final int FONT_CHANGE_COLOR_PERCENT = 50;
    /**
     * View references set in getContentView; every method that touches them assumes getContentView
     * has already run on this instance.
     */
    FrameLayout mFlVersionInfoContainer;
    TextureView mVvVersionInfo;
    ImageView mIvVersionInfo;
    TextView mTvTitle;
    ImageView mIvClose;
    TextView mTvDesc;
    TextView mTvUpgradeNow;
    TextView mTvDownloadProgress;
    ProgressBar mProgressDownload;
    FrameLayout mProgressbarContainer;
    FrameLayout mPlaceHolder;

    /**
     * Main-looper handler used only to poll the playback position so the placeholder can be
     * hidden.
     */
    private Handler mMainThreadHandler;

    private UpgradeViewProvider.Callback mUpgradeViewProviderCallback;
    // 是否下载成功了，也可能是之前下载过
    private boolean mApkDownloadSuccess;

    /**
     * Null whenever no player exists; onPrepared and the poll runnable check it, so clearing it
     * stops both.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture and is released together with the player in
     * clearMediaPlayer.
     */
    private Surface mSurface;
    /**
     * Text colors as inflated, captured before any progress update so they can be restored below
     * 50%.
     */
    private ColorStateList mDefaultProgressTextColors;
    /**
     * URI the player opens in onSurfaceTextureAvailable; onUpdateView sets it for the fallback
     * branch and for media type 2, and leaves it unchanged for type 1.
     */
    private Uri mLocalMediaUri;
    private FragmentActivity mActivity;
    private UpgradeResultInfo mUpgradeResultInfo;
    /**
     * Shown only for non-forced upgrades that do not go through the market.
     */
    private View mTvHint;
    /**
     * Set and cleared by the host's pause and resume calls; while true, both click handlers ignore
     * taps.
     */
    private boolean mFragmentPaused;


    @Override
    public View getContentView(FragmentActivity fragmentActivity,
                               LayoutInflater layoutInflater, UpgradeViewProvider.Callback callback) {
        mActivity = fragmentActivity;
        // Inflated without a parent because the dialog host attaches the returned view itself.
        final View upgradeContainer = layoutInflater.inflate(R.layout.dialog_app_upgrade, null, false);
        mFlVersionInfoContainer = upgradeContainer.findViewById(R.id.fl_version_info_container);
        mVvVersionInfo = upgradeContainer.findViewById(R.id.vv_version_info);
        mIvVersionInfo = upgradeContainer.findViewById(R.id.iv_version_info);
        mIvClose = upgradeContainer.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(v -> onCloseClicked());
        mTvTitle = upgradeContainer.findViewById(R.id.tv_title);
        mTvDesc = upgradeContainer.findViewById(R.id.tv_desc);
        mTvUpgradeNow = upgradeContainer.findViewById(R.id.tv_upgrade_now);
        mTvUpgradeNow.setOnClickListener(v -> onUpgradeNowClicked());
        mTvDownloadProgress = upgradeContainer.findViewById(R.id.tv_download_progress);
        mDefaultProgressTextColors = mTvDownloadProgress.getTextColors();
        mProgressDownload = upgradeContainer.findViewById(R.id.progressbar_download);
        mProgressbarContainer = upgradeContainer.findViewById(R.id.fl_progressbar_container);
        mPlaceHolder = upgradeContainer.findViewById(R.id.fl_place_holder);
        mTvHint = upgradeContainer.findViewById(R.id.tv_hint);

        // Lets a long description scroll inside its own TextView.
        mTvDesc.setMovementMethod(new ScrollingMovementMethod());

        // Sizes the media container once, after the first layout pass, from the measured width;
        // the listener removes itself so later layouts keep that height.
        final ViewTreeObserver vto = mFlVersionInfoContainer.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    upgradeContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = upgradeContainer.getWidth();
                    // For example, a width of 560 px gives 560 × 16 / 28 = 320 px.
                    int height = (int) (width * PICTURE_SIZE_RATIO);
                    // New LinearLayout params replace the old ones, so the container's parent is
                    // expected to be a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    mFlVersionInfoContainer.setLayoutParams(layoutParams);
                }
            });
        }
        // The surface callback can start playback only after onUpdateView has set mLocalMediaUri.
        mVvVersionInfo.setSurfaceTextureListener(this);

        mUpgradeViewProviderCallback = callback;

        mMainThreadHandler = new Handler(Looper.getMainLooper());
        // Starts each new content view unpaused, whatever the previous view left behind.
        mFragmentPaused = false;
        return upgradeContainer;
    }

    @Override
    public void onUpdateView(UpgradeResultInfo upgradeResultInfo, int downloadStatus) {

        // Without getContentView there are no views to fill, so the update is dropped.
        if (null == mActivity) {
            return;
        }

        mUpgradeResultInfo = upgradeResultInfo;

        mTvTitle.setText(mUpgradeResultInfo.mUpgradeTitle);
        mTvDesc.setText(mUpgradeResultInfo.mUpgradeContent);
        // Hidden by default; only a forced upgrade that is already downloading shows it.
        mProgressbarContainer.setVisibility(View.INVISIBLE);

        // A forced upgrade has no close button. Status 1 means downloading and 2 means downloaded;
        // any other status leaves the button text as inflated.
        if (mUpgradeResultInfo.mForceUpgrade) {
            mIvClose.setVisibility(View.GONE);
            if (downloadStatus == 1) {
                // 如果正在下载, 则注册进度回调，修改按钮状态
                mUpgradeViewProviderCallback.registerDownloadListener(this);
                mTvUpgradeNow.setVisibility(View.INVISIBLE); // 设置成INVISIBLE而不是GONE，是为了占位
                mProgressbarContainer.setVisibility(View.VISIBLE);
            } else if (downloadStatus == 2) {
                // 已下载成功
                mApkDownloadSuccess = true;
                mTvUpgradeNow.setText(R.string.upgrade_apk);
            }
        } else {
            // In non-forced mode nothing is registered for progress; the text only says whether
            // the upgrade goes through the market.
            if (mUpgradeResultInfo.mUseMarket) {
                mTvUpgradeNow.setText(R.string.upgrade_by_market);
            } else {
                mTvHint.setVisibility(View.VISIBLE);
                mTvUpgradeNow.setText(R.string.upgrade_now);
            }
        }

        // 媒体类型：0 无，1 图片，2 视频
        if (mUpgradeResultInfo.mUpgradeMediaType == 0 || mUpgradeResultInfo.mUpgradeMediaLocalPath == null || mUpgradeResultInfo.mUpgradeMediaLocalPath.isEmpty()) {
            // Type 0, a null path or an empty path all land here, so an image or video type with
            // no local file still shows the bundled clip.
            mVvVersionInfo.setVisibility(View.VISIBLE);
            mIvVersionInfo.setVisibility(View.GONE);
            // 播放raw下默认的视频
            mLocalMediaUri = Uri.parse("android.resource://" + mActivity.getPackageName() + "/" + R.raw.upgrade_download);
        } else if (mUpgradeResultInfo.mUpgradeMediaType == 1) {
            // Image type: the file is shown directly and the video view is hidden.
            mVvVersionInfo.setVisibility(View.GONE);
            mIvVersionInfo.setVisibility(View.VISIBLE);
            mIvVersionInfo.setImageURI(Uri.fromFile(new File(mUpgradeResultInfo.mUpgradeMediaLocalPath)));
        } else if (mUpgradeResultInfo.mUpgradeMediaType == 2) {
            // Video type: the local file becomes the player's source once the surface is ready.
            mVvVersionInfo.setVisibility(View.VISIBLE);
            mIvVersionInfo.setVisibility(View.GONE);
            mLocalMediaUri = Uri.fromFile(new File(mUpgradeResultInfo.mUpgradeMediaLocalPath));

        }
    }

    @Override
    public void onFragmentPause() {
        mFragmentPaused = true;
    }

    @Override
    public void onFragmentResume() {
        mFragmentPaused = false;
    }

    @Override
    public void onDestroyView() {
        // Releases the player first, then stops progress updates from reaching views that are
        // being destroyed.
        clearMediaPlayer();
        if (mUpgradeViewProviderCallback != null) {
            mUpgradeViewProviderCallback.unregisterDownloadListener(this);
        }
    }

    /**
     * Does nothing when there is no player. Otherwise it stops and releases the player and its
     * surface, and nulls both fields so pending callbacks see null.
     */
    private void clearMediaPlayer() {
        if (null != mMediaPlayer) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // stop() is not allowed in every state; release() below still frees the player.
            }
            // Detaches the surface from the player before the surface itself is released below.
            mMediaPlayer.setSurface(null);
            mMediaPlayer.release();
            if (null != mSurface) {
                mSurface.release();
                mSurface = null;
            }
            mMediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mActivity, mLocalMediaUri);
            mSurface = new Surface(surface);
            mMediaPlayer.setSurface(mSurface);
            // Preparation is asynchronous; playback starts only in onPrepared.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The placeholder covers the TextureView until the first frame advances,
                    // avoiding an empty frame.
                    mPlaceHolder.setVisibility(View.VISIBLE);
                    // The player may have been cleared between prepareAsync and this callback.
                    if (null == mMediaPlayer) {
                        return;
                    }
                    mMediaPlayer.start();

                    // Checks the position every 20 ms. A position above 0 hides the placeholder
                    // and stops polling; a cleared player also stops it.
                    final Runnable guardRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (null == mMediaPlayer) {
                                mMainThreadHandler.removeCallbacks(this);
                                return;
                            }
                            int currentPosition = mMediaPlayer.getCurrentPosition();
                            // 从位置0开始播放，一旦位置变化，则消除占位图片
                            if (currentPosition > 0) {
                                mPlaceHolder.setVisibility(View.INVISIBLE);
                                mMainThreadHandler.removeCallbacks(this);
                            } else {
                                mMainThreadHandler.postDelayed(this, 20);
                            }
                        }
                    };
                    mMainThreadHandler.postDelayed(guardRunnable, 20);
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // 报错就使用静态的图片
                    clearMediaPlayer();
                    mActivity.runOnUiThread(() -> {
                        mVvVersionInfo.setVisibility(View.GONE);
                        mPlaceHolder.setVisibility(View.GONE);
                        mIvVersionInfo.setVisibility(View.VISIBLE);
                    });


                    // Returning true marks the error as handled, so no completion callback follows
                    // it.
                    return true;
                }
            });

        } catch (Exception e) {
            // 报错就使用静态的图片
            clearMediaPlayer();
            mActivity.runOnUiThread(() -> {
                mVvVersionInfo.setVisibility(View.GONE);
                mPlaceHolder.setVisibility(View.GONE);
                mIvVersionInfo.setVisibility(View.VISIBLE);
            });
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true below lets the TextureView release the SurfaceTexture; a later
        // availability callback builds a fresh player.
        clearMediaPlayer();
        mPlaceHolder.setVisibility(View.VISIBLE);
        mVvVersionInfo.setVisibility(View.INVISIBLE);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }


    public void onUpgradeNowClicked() {
        // Taps while paused are ignored.
        if (mFragmentPaused) {
            return;
        }
        if (!mApkDownloadSuccess) {
            // 下载
            mUpgradeViewProviderCallback.downloadApk();
            // Only forced mode tracks progress here; a non-forced download starts without a
            // progress bar or listener.
            if (mUpgradeResultInfo.mForceUpgrade) {
                mUpgradeViewProviderCallback.registerDownloadListener(this);
                mTvUpgradeNow.setVisibility(View.INVISIBLE); // 设置成INVISIBLE而不是GONE，是为了占位
                mProgressbarContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // 安装
            mUpgradeViewProviderCallback.installApk(mActivity);
        }
    }


    public void onCloseClicked() {
        // 取消
        if (mFragmentPaused) {
            return;
        }
        // Also ignored while paused; otherwise the callback ends the upgrade.
        mUpgradeViewProviderCallback.cancelUpgrade();
    }


    @Override
    public void onDownloadStart() {
    }

    /**
     * Progress is shown as a percent, e.g. 73 gives "73%". From 50 on the text turns white, and
     * below 50 it returns to its original color.
     */
    @Override
    public void onDownloadProcess(int progress) {
        mProgressDownload.setProgress(progress);
        // For example, 73 becomes "73%"; the value is shown as passed, without clamping.
        mTvDownloadProgress.setText(String.format("%d%%", progress));
        if (progress >= FONT_CHANGE_COLOR_PERCENT) {
            mTvDownloadProgress.setTextColor(Color.WHITE);
        } else {
            mTvDownloadProgress.setTextColor(mDefaultProgressTextColors);
        }
    }

    @Override
    public void onDownloadFinished(boolean success) {
        // Unregisters first, so no more progress reaches this view after the result.
        mUpgradeViewProviderCallback.unregisterDownloadListener(this);
        if (success) {
            // The next button click installs instead of downloading.
            mApkDownloadSuccess = true;
            mTvUpgradeNow.setText(R.string.upgrade_apk);
        } else {
            // The toast uses the holder's current activity rather than mActivity; with no current
            // activity, the failure is silent.
            FragmentActivity activity = UpgradeGlobalHolder.getUpgradeActivityHolder().getCurrentActivity();
            if (activity != null) {
                Toast.makeText(activity, activity.getResources().getString(R.string.apk_download_failed), Toast.LENGTH_SHORT).show();
            }
        }
        // On either result the button returns and the bar hides, so after a failure a click
        // retries the download.
        mTvUpgradeNow.setVisibility(View.VISIBLE);
        mProgressbarContainer.setVisibility(View.INVISIBLE);
    }

}
