/*
 * Keeps the performance SDK's process-wide environment in a singleton that is created on first
 * use, and monitors read it through getters. attach copies the host's IPerformanceSdkConfig into
 * fields: the application, device id, process name and attach time, logger, file sender, sampling
 * ratios and thresholds. It copies the per-monitor test flags only outside release builds. init
 * then takes the per-monitor enable switches from a ModuleAttachInfo, once only, and also gates
 * activity launch on stored state and API level. attach must run before getAppVersion, because
 * that method reads mApplication to fill in a missing version.
 */
package kuaishou.perf.env;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import com.velbeno.utility.SystemUtil;
import com.velbeno.utility.TextUtils;

import java.util.concurrent.TimeUnit;

import kuaishou.perf.env.common.AbstractMonitor;
import kuaishou.perf.env.common.ModuleAttachInfo;
import kuaishou.perf.util.tool.PerfLog;
import kuaishou.perf.util.tool.PerfUtil;
import kuaishou.perf.util.tool.PerformancePreferencesUtils;

public class ContextManager {

    public static final float DEBUG_RATIO_VALUE = 1.0f;
    /**
     * The package-private sampling ratios and the custom ratio source are all set in attach. With
     * the interface defaults, the online ratio is 0.001, the Huidu ratio is 0.1 and the custom
     * source is null.
     */
    float mDefaultOnlineMonitorRatio;
    IOnlineSwitchRatio mIOnlineSwitchRatio;
    float mDefaultHuiduMonitorRatio;

    /**
     * Every test flag starts false and only attach sets it, and only when SystemUtil.isRelease()
     * is false. In a release build every isXxxTestOpen getter therefore stays false.
     */
    private boolean mActivityLaunchTestOpen = false;
    private boolean mBlockTestOpen = false;
    private boolean mBatteryTestOpen = false;
    private boolean mThreadTestOpen = false;
    private boolean mFileDescriptorTestOpen = false;
    private boolean mFrameRateTestOpen = false;
    private boolean mSharedPreferencesTestOpen = false;
    private boolean mJvmHeapTestOpen = false;
    private boolean mBitmapTestOpen = false;
    private boolean mPerfOOMTestOpen = false;

    /**
     * Defaults to 1000 ms, and attach replaces it with getBlockTimeThreshold.
     * setBlockTimeThresholdMillis can change it again afterwards.
     */
    private long mBlockTimeThresholdMillis = TimeUnit.SECONDS.toMillis(1);
    private int mBitmapAllocateMonitorDumpMemoryLimit;
    /**
     * Set by the first init call. Later calls see it and leave the enable flags untouched.
     */
    private boolean mIsInited = false;

    private Application mApplication;
    private String mAndroidDeviceId;
    private String mAppVersion;
    /**
     * Stays 0 until attach sets it to System.currentTimeMillis(), so it records when attach ran
     * rather than when the OS started the process.
     */
    private long mProcessStartTime = 0;
    private long mAppInstallTime = 0;

    private boolean mIsInWhitelist;
    private String mActivityClassNamePrefix;
    private String mProductInitial;
    private boolean mIsHuiduOrDebug;


    private String mCurrentProcessName;
    private boolean mIsMainProcess;
    private boolean mIsTestChannel;
    private boolean mIsDebug;
    private int mThreadCountThrehold;
    private float mPerfOOMJavaHeapThreshold;
    private int mPerfOOMOverThresholdCount;
    private boolean mEnableUploadPerfOOMHprof;
    private float mFdCountRatioThreshold;
    private long mStackSampleIntervalMillis;
    private int mBitmapAllocateMonitorMemoryMoreThan;
    private int mBitmapAllocateMonitorCheckInterval;
    private int mBitmapAllocateMonitorMaxExistTime;
    /**
     * Not filled by attach. It holds only whatever setBitmapAllocateMonitor last stored, and null
     * before that.
     */
    private AbstractMonitor mBitmapAllocateMonitor;

    /**
     * These stay false until init copies the switches from ModuleAttachInfo. Reading them before
     * init therefore reports every monitor as disabled.
     */
    private boolean mActivityLaunchEnabled;
    private boolean mThreadMonitorEnabled;
    private boolean mBlockMonitorEnabled;
    private boolean mBatteryMonitorEnabled;
    private boolean mFrameRateMonitorEnabled;
    private boolean mSharedPreferencesMonitorEnabled;
    private boolean mJvmHeapMonitorEnabled;
    private boolean mPerfOOMMonitorEnabled;

    /**
     * Set by attach from getLogger, and setPerfLogMgr can replace it later.
     */
    private IPerfLogger mPerfLogMgr;
    private IFileSender mFileSender;

    private IOnlineSwitchConfig mOnlineSwitchConfig;

    private ContextManager() {

    }

    /**
     * Created on the first get() call. Every later call returns that same instance, so all state
     * in this class is shared across the process.
     */
    private static ContextManager sInstance;

    public static ContextManager get() {
        if (sInstance == null) {
            sInstance = new ContextManager();
        }
        return sInstance;
    }

    public IOnlineSwitchConfig getOnlineSwitchConfig() {
        return mOnlineSwitchConfig;
    }

    public boolean isInWhitelist() {
        return mIsInWhitelist;
    }

    public String getActivityClassNamePrefix() {
        return mActivityClassNamePrefix;
    }

    public String getProductInitial() {
        return mProductInitial;
    }

    public boolean isHuiduOrDebug() {
        return mIsHuiduOrDebug;
    }

    public float getDefaultOnlineMonitorRatio() {
        return mDefaultOnlineMonitorRatio;
    }

    public IOnlineSwitchRatio getCustomOnlineSwitchRatio() {
        return mIOnlineSwitchRatio;
    }

    public float getDefaultHuiduMonitorRatio() {
        return mDefaultHuiduMonitorRatio;
    }

    public boolean isActivityLaunchTestOpen() {
        return mActivityLaunchTestOpen;
    }

    public boolean isBlockTestOpen() {
        return mBlockTestOpen;
    }

    public boolean isBatteryTestOpen() {
        return mBatteryTestOpen;
    }

    public boolean isThreadTestOpen() {
        return mThreadTestOpen;
    }

    public boolean isFileDescriptorTestOpen() {
        return mFileDescriptorTestOpen;
    }

    public boolean isFrameRateTestOpen() {
        return mFrameRateTestOpen;
    }

    public boolean isSharedPreferencesTestOpen() {
        return mSharedPreferencesTestOpen;
    }

    public boolean isJvmHeapTestOpen() {
        return mJvmHeapTestOpen;
    }

    public boolean isBitmapTestOpen() {
        return mBitmapTestOpen;
    }

    public boolean isPerfOOMTestOpen() {
        return mPerfOOMTestOpen;
    }

    public Application getContext() {
        return mApplication;
    }

    public String getAndroidDeviceId() {
        return mAndroidDeviceId;
    }

    /**
     * Returns the version that attach copied. If that is null or empty, it asks PackageManager for
     * this package's versionName and caches the result. On NameNotFoundException it prints the
     * stack trace and returns the still-empty value, so the next call queries again.
     */
    public String getAppVersion() {
        if (TextUtils.isEmpty(mAppVersion)) {
            try {
                mAppVersion = mApplication
                        .getPackageManager()
                        .getPackageInfo(mApplication.getPackageName(), 0)
                        .versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mAppVersion;
    }

    public long getProcessStartTime() {
        return mProcessStartTime;
    }

    public long getmAppInstallTime() {
        return mAppInstallTime;
    }

    /**
     * A null name is replaced by the four-letter string "null" and stored. Callers never receive a
     * null reference, but they must treat "null" as meaning unknown.
     */
    public String getCurrentProcessName() {
        if (mCurrentProcessName == null) {
            mCurrentProcessName = "null";
        }
        return mCurrentProcessName;
    }

    public boolean isMainProcess() {
        return mIsMainProcess;
    }

    public boolean isActivityLaunchEnabled() {
        return mActivityLaunchEnabled;
    }

    public boolean isThreadCountEnabled() {
        return mThreadMonitorEnabled;
    }

    public boolean isBlockMonitorEnabled() { return mBlockMonitorEnabled; }

    public boolean isBatteryMonitorEnabled() { return mBatteryMonitorEnabled; }

    public boolean isFrameRateMonitorEnabled() { return mFrameRateMonitorEnabled; }

    public boolean isSharedPreferencesEnabled() { return mSharedPreferencesMonitorEnabled; }

    public boolean isJvmHeapMonitorEnabled() { return mJvmHeapMonitorEnabled; }

    public boolean isPerfOOMMonitorEnabled() {
        return mPerfOOMMonitorEnabled;
    }

    public boolean isTestChannel() {
        return mIsTestChannel;
    }

    /**
     * Overrides the channel flag copied by attach. A later attach call overwrites it again.
     */
    public void setTestChannel(boolean isTestChannel) {
        mIsTestChannel = isTestChannel;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    /**
     * Unlike init, attach has no guard. Each call re-reads the config and overwrites every field
     * it sets, including mProcessStartTime and any logger set through setPerfLogMgr.
     */
    public void attach(IPerformanceSdkConfig performanceSdkConfig) {
        mApplication = performanceSdkConfig.getApplication();
        mIsDebug = performanceSdkConfig.isDebug();
        mAppVersion = performanceSdkConfig.getAppVersion();
        mIsHuiduOrDebug = performanceSdkConfig.isHuiduOrDebug();
        mAndroidDeviceId = TextUtils.emptyIfNull(PerfUtil.getAndroidId(mApplication));

        mIsMainProcess = PerfUtil.isInMainProcess(mApplication);
        mCurrentProcessName = PerfUtil.getProcessName(mApplication);
        mProcessStartTime = System.currentTimeMillis();

        // The install time comes from stored preferences, not from the config object.
        mAppInstallTime = PerformancePreferencesUtils.getAppInstallTime();

        mPerfLogMgr = performanceSdkConfig.getLogger();
        mIsTestChannel = performanceSdkConfig.isTestChannel();
        mFileSender = performanceSdkConfig.getFileSender();
        // The test switches are copied only in non-release builds. Otherwise they keep their false
        // initial values, whatever the config returns.
        if (!SystemUtil.isRelease()) {
            mActivityLaunchTestOpen = performanceSdkConfig.getActivityLaunchTest();
            mBlockTestOpen = performanceSdkConfig.getBlockTest();
            mBatteryTestOpen = performanceSdkConfig.getBatteryTest();
            mThreadTestOpen = performanceSdkConfig.getThreadTest();
            mFileDescriptorTestOpen = performanceSdkConfig.getFileDescriptorTest();
            mFrameRateTestOpen = performanceSdkConfig.getFrameRateTest();
            mSharedPreferencesTestOpen = performanceSdkConfig.getSharedPreferencesTest();
            mJvmHeapTestOpen = performanceSdkConfig.getJvmHeapTest();
            mBitmapTestOpen = performanceSdkConfig.getBitmapTest();
            mPerfOOMTestOpen = performanceSdkConfig.getPerfOOMTestForDebug();
        }

        mDefaultOnlineMonitorRatio = performanceSdkConfig.getDefaultSwitchValue();
        mIOnlineSwitchRatio = performanceSdkConfig.getCustomOnlineSwitchRatio();
        mDefaultHuiduMonitorRatio = performanceSdkConfig.getDefaultHuiduSwitchValue();
        mActivityClassNamePrefix = performanceSdkConfig
                .getActivityClassNamePrefixForLaunchSppedMonitor();
        mProductInitial = performanceSdkConfig.getProductInitial();
        mIsInWhitelist = performanceSdkConfig.isCurrentUserInWhiteList();
        mOnlineSwitchConfig = performanceSdkConfig.getOnlineSwitchConfig();
        mThreadCountThrehold = performanceSdkConfig.getThreadCountThrehold();
        mPerfOOMJavaHeapThreshold = performanceSdkConfig.getPerfOOMJavaHeapThreshold();
        mPerfOOMOverThresholdCount = performanceSdkConfig.getPerfOOMOverThresholdCount();
        mFdCountRatioThreshold = performanceSdkConfig.getFdCountRatioThreshold();
        // This replaces the 1000 ms field default with the host's value.
        mBlockTimeThresholdMillis = performanceSdkConfig.getBlockTimeThreshold();
        mStackSampleIntervalMillis = performanceSdkConfig.getStackSampleIntervalMillis();
        mBitmapAllocateMonitorDumpMemoryLimit = performanceSdkConfig.getBitmapAllocateMonitorDumpMemoryLimit();
        mBitmapAllocateMonitorMemoryMoreThan = performanceSdkConfig.getBitmapAllocateMonitorMemoryMoreThan();
        mBitmapAllocateMonitorCheckInterval = performanceSdkConfig.getBitmapAllocateMonitorCheckInterval();
        mBitmapAllocateMonitorMaxExistTime = performanceSdkConfig.getBitmapAllocateMonitorMaxExistTime();
        mEnableUploadPerfOOMHprof = performanceSdkConfig.getEnableUploadPerfOOMHprof();
    }

    /**
     * Only the first call applies ModuleAttachInfo. A second call logs an error and returns,
     * keeping the flags from the first call.
     */
    public void init(ModuleAttachInfo moduleAttachInfo) {
        if (mIsInited) {
            PerfLog.e("context init more than once!");
            return;
        }
        mIsInited = true;

        mActivityLaunchEnabled = moduleAttachInfo.mIsActivitySwitchMonitorOpen;
        mBlockMonitorEnabled = moduleAttachInfo.mIsBlockMonitorOpen;
        mBatteryMonitorEnabled = moduleAttachInfo.mIsBatteryMonitorOpen;
        mThreadMonitorEnabled = moduleAttachInfo.mIsThreadMonitorOpen;
        mFrameRateMonitorEnabled = moduleAttachInfo.mIsFrameRateMonitorOpen;
        mSharedPreferencesMonitorEnabled = moduleAttachInfo.mIsSharedPreferencesMonitorOpen;
        mJvmHeapMonitorEnabled = moduleAttachInfo.mIsJvmHeapMonitorOpen;
        mPerfOOMMonitorEnabled = moduleAttachInfo.mIsPerfMonitorOOMOpen;
        // The preference check can veto the activity launch monitor even when the module switch is
        // on. The error log records each veto.
        boolean launchMonitorAvailable = PerformancePreferencesUtils.isLaunchMonitorAvailable();
        if (!launchMonitorAvailable) {
            PerfLog.e(
                    "activity launch monitor has been canceled because of something wrong happens!");
        }
        // Activity launch stays on only if all three conditions hold: the module asked for it,
        // preferences report it available, and the API level is above JELLY_BEAN (16). For
        // example, the switch on and available on API 16 gives false, while the same inputs on API
        // 17 give true.
        mActivityLaunchEnabled =
                (mActivityLaunchEnabled && launchMonitorAvailable && (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN));
    }

    public IPerfLogger getPerfLogger() {
        return mPerfLogMgr;
    }

    /**
     * This replaces the logger that attach took from the config. A later attach call restores the
     * config's logger.
     */
    public void setPerfLogMgr(IPerfLogger perfLogMgr) {
        mPerfLogMgr = perfLogMgr;
    }

    public IFileSender getFileSender() {
        return mFileSender;
    }

    /**
     * A later attach call overwrites this value with the config's getBlockTimeThreshold.
     */
    public void setBlockTimeThresholdMillis(long blockTimeThresholdMillis) {
        mBlockTimeThresholdMillis = blockTimeThresholdMillis;
    }

    public long getBlockTimeThresholdMillis() {
        return mBlockTimeThresholdMillis;
    }

    public int getThreadCountThrehold() {
        return mThreadCountThrehold;
    }

    public float getPerfOOMJavaHeapThreshold() {
        return mPerfOOMJavaHeapThreshold;
    }

    public int getPerfOOMOverThresholdCount() {
        return mPerfOOMOverThresholdCount;
    }

    public boolean getEnableUploadPerfOOMHprof() {
        return mEnableUploadPerfOOMHprof;
    }

    public float getFdCountRatioThreshold() {
        return mFdCountRatioThreshold;
    }

    public long getStackSampleIntervalMillis() {
        return mStackSampleIntervalMillis;
    }

    public int getBitmapAllocateMonitorDumpMemoryLimit() {
        return mBitmapAllocateMonitorDumpMemoryLimit;
    }

    public int getBitmapAllocateMonitorMemoryMoreThan() {
        return mBitmapAllocateMonitorMemoryMoreThan;
    }

    public int getBitmapAllocateMonitorCheckInterval() {
        return mBitmapAllocateMonitorCheckInterval;
    }

    public int getBitmapAllocateMonitorMaxExistTime() {
        return mBitmapAllocateMonitorMaxExistTime;
    }

    /**
     * This is the only way to fill mBitmapAllocateMonitor, which the getter below returns.
     */
    public void setBitmapAllocateMonitor(AbstractMonitor monitor) {
        mBitmapAllocateMonitor = monitor;
    }

    public AbstractMonitor getmBitmapAllocateMonitor() {
        return mBitmapAllocateMonitor;
    }
}
