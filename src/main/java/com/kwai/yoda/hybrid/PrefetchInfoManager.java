package com.kwai.yoda.hybrid;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.middleware.azeroth.Azeroth2;
import com.kwai.middleware.skywalker.bus.MessageBus;
import com.kwai.yoda.logger.YodaLogger;
import com.kwai.yoda.model.PrefetchInfo;
import com.kwai.yoda.offline.OfflinePackageResponseUpdatedEvent;
import com.kwai.yoda.proxy.WebviewOkhttpPreCache;
import com.kwai.yoda.util.YodaLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the API prefetches of offline package pages. The packages' prefetch lists are stored when
 * the package list arrives; a page url names the events to prefetch for in its "prefetchEvents"
 * query parameter (comma separated), and each matching request is made ahead of the page.
 */
public class PrefetchInfoManager {

  private static final String TAG = "PrefetchInfoManager";
  private static final String KEY_PREFETCH_EVENTS = "prefetchEvents";
  private static final String KEY_PREFETCH_USED = "key_prefetch_used_%s_config";
  private static final PrefetchInfoManager INSTANCE = new PrefetchInfoManager();

  private final PrefetchEventCallback mEventCallback = placeHolder -> placeHolder;

  public static PrefetchInfoManager getInstance() {
    return INSTANCE;
  }

  private PrefetchInfoManager() {
    MessageBus.INSTANCE.toObservable(OfflinePackageResponseUpdatedEvent.class)
        .subscribe(event -> PrefetchInfoUtil.storePrefetchInfo(event.getConfig()),
            throwable -> YodaLogUtil.e(TAG, throwable));
  }

  /** Prefetches for each event the url names. */
  public void parseAndRegisterEvent(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Uri uri = Uri.parse(url);
    String events = uri.isHierarchical() ? uri.getQueryParameter(KEY_PREFETCH_EVENTS) : null;
    if (TextUtils.isEmpty(events)) {
      return;
    }
    for (String event : events.split(",")) {
      if (TextUtils.isEmpty(event)) {
        continue;
      }
      List<PrefetchInfo> prefetchInfos = new ArrayList<>();
      PrefetchInfoUtil.getPrefetchInfoWithEventKey(event, url, null, mEventCallback, prefetchInfos);
      WebviewOkhttpPreCache.getInstance().preloadWithYodaPrefetchInfo(event, prefetchInfos);
    }
  }

  /** Logs whether a prefetch was stored (1) or failed (0). */
  public void notifyPrefetchItemLoadState(PrefetchInfo info, int state) {
    YodaLogger.performPrefetchLoadEvent(info.mUrl, info.mContent, info.mHyId, info.mVersion,
        state);
  }

  /** Records which events of which package versions have prefetched, so they are not redone. */
  public void setPrefetchInfoUsed(List<UsedPrefetchInfo> usedInfos) {
    for (UsedPrefetchInfo used : usedInfos) {
      String key = String.format(KEY_PREFETCH_USED, used.mHyId);
      PrefetchInfoParams params = SharedPreferencesUtil.getObject(
          Azeroth2.INSTANCE.getAppContext(), key, PrefetchInfoParams.class);
      if (params == null || params.mVersion != used.mVersion) {
        params = new PrefetchInfoParams();
        params.mVersion = used.mVersion;
      }
      if (!params.mEvents.contains(used.mEvent)) {
        params.mEvents.add(used.mEvent);
      }
      SharedPreferencesUtil.putObject(Azeroth2.INSTANCE.getAppContext(), key, params);
    }
  }
}
