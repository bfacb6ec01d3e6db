/*
 * Gathers the fixed strings and numbers shared across the container: bridge JavaScript snippets,
 * event and log keys, page option keys, timing milestone names and the lists that group them.
 * Nested interfaces split the keys by use, and three top-level lists reuse TimeDataType names to
 * group timing data by container, WebView or key event. Every field, including those in nested
 * interfaces, is implicitly public, static and final, so all values are fixed at compile time and
 * hold no state.
 */
package com.kwai.yoda.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public interface Constant {

  /**
   * Standard URL of an empty page.
   */
  public static final String BLANK_PAGE = "about:blank";
  public static final String KEY_MODEL = "model";
  public static final String KEY_URL = "url";
  public static final String KEY_HYBRID_RECORD = "hybrid_record";
  public static final String KEY_HYBRID_DIR_SIZE = "hybrid_dir_size";

  public static final long DEFAULT_REFRESH_TIMEOUT = 5000;

  public static final String CACHE_FILE_NAME_JSON = "_manifest_.json";
  public static final String DOWNLOADED_HYBRID_PACKAGE = "downloaded_hybrid_package";

  public static final int DEFAULT_PULLDOWN_THRESHOLD = 65;
  public static final String EMPTY_JSON_OBJ = "{}";

  public static final String DEFAULT_COLOR_BLACK = "#000000";
  public static final String DEFAULT_COLOR_WHITE = "#ffffff";
  public static final int FILE_CHOOSER_RESULT_CODE = 200;
  public static final String URI_SCHEME_PROJECT_ID = "project_id";
  public static final String URI_SCHEME_URL = "url";
  public static final String URI_SCHEME_BIZ_ID = "bizId";
  public static final String URI_SCHEME_HY_ID = "hyId";
  public static final String URI_SCHEME_OPTIONS = "__launch_options__";
  /**
   * Format with one %s for the type, e.g. "audio-pause" gives {'type': 'audio-pause'}, which uses
   * single quotes and so is a JavaScript object literal rather than strict JSON.
   */
  public static final String EVENT_TYPE_PARAMS = "{'type': '%s'}";
  public static final String ACCELEROMETER_CHANGE = "accelerometer-change";
  public static final String AUDIO_PAUSE = "audio-pause";
  public static final String AUDIO_RESUME = "audio-resume";
  public static final String CREATE_INVOKE = "beforeViewConstructorBeCalled";
  public static final String HYBRID_UPDATED_EVENT = "hybrid-updated";
  public static final String LOADING_TYPE = "loadingType";
  public static final String PAGE_PULL_DOWN = "page-pull-down";
  public static final String PHYSICAL_BACK_BUTTON = "physical-back-button";
  public static final String TOP_BAR_BUTTON_CLICK = "top-bar-button-click";
  public static final String BRIDGE_JAVASCRIPT_INTERFACE_NAME = "__yodaBridge__";
  /**
   * Takes two arguments: the first is placed inside quotes, the second is inserted raw and so must
   * already be valid JavaScript such as a JSON object; the typeof check makes the script do
   * nothing when the page has not defined the callback.
   */
  public static final String BRIDGE_JAVASCRIPT_CALLBACK_FORMAT =
      "typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__('%s', %s)";

  /**
   * Needs the function name twice and then the argument, e.g. ("onReady", "onReady", "{}") gives
   * typeof onReady === 'function' && onReady({}).
   */
  public static final String BRIDGE_JAVASCRIPT_GLOBAL_CALLBACK_FORMAT =
      "typeof %s === 'function' && %s(%s)";
  public static final String CONFIG_FILE_NAME = "config.json";


  public static final String REQUEST_BODY_MEDIA_TYPE = "application/x-www-form-urlencoded";

  /**
   * Takes an integer result and then a message, e.g. (1, "ok") gives {'result':1,'message':'ok'}.
   */
  public static final String CALLBACK_STRING_JSON_FORMAT =
      "{'result':%d,'message':'%s'}";

  /**
   * Load error codes; 9527 lies apart from the two render-process codes, 10000 and 10001.
   */
  public static final int WEBVIEW_LOAD_ERROR_UNKNOWN = 9527;
  public static final int WEBVIEW_LOAD_ERROR_RENDER_CRASH = 10000;
  public static final int WEBVIEW_LOAD_ERROR_RENDER_KILL = 10001;
  /**
   * Both prefixes end in an underscore, so joining one with a TimeDataType name such as created
   * yields webview_created.
   */
  public static final String RADAR_TIME_DATA_PREFIX = "webview_";
  public static final String RADAR_TIME_DATA_CUSTOM_PREFIX = "custom_";

  /**
   * Arrays.asList lists are fixed-size, so add or remove throws UnsupportedOperationException;
   * this one holds the container-level names blank, pre_create and stay.
   */
  public static final List<String> CONTAINER_TIME =
      Arrays.asList(
          TimeDataType.BLANK, TimeDataType.PRE_CREATE, TimeDataType.STAY);
  /**
   * Eight WebView milestones from created through first_non_empty_paint, in that order.
   */
  public static final List<String> WEBVIEW_TIME =
          Arrays.asList(TimeDataType.CREATED, TimeDataType.BRIDGE_READY, TimeDataType.START_LOAD,
                  TimeDataType.DID_START_LOAD, TimeDataType.DID_END_LOAD, TimeDataType.FIRST_PAINT,
                  TimeDataType.FIRST_CONTENT_PAINT, TimeDataType.FIRST_NON_EMPTY_PAINT);
  /**
   * Seven names starting with did_end_load; it also takes pre_create, a CONTAINER_TIME name, and
   * page_start and user_start, which neither of the other lists holds.
   */
  public static final List<String> WEBVIEW_KEY_EVENT =
          Arrays.asList(TimeDataType.DID_END_LOAD, TimeDataType.DID_START_LOAD, TimeDataType.START_LOAD,
                  TimeDataType.CREATED, TimeDataType.PRE_CREATE,TimeDataType.PAGE_START,TimeDataType.USER_START);

  public interface SourceType {
    int NETWORK = 0;
    int HYBRID = 1;
  }

  /**
   * Cancel is 0 and the two failures are negative, so none of them matches the positive load error
   * codes above.
   */
  public interface ClientStatus {
    int USER_CANCEL = 0;
    int NO_NETWORK = -1;
    int ILLEGAL_URL = -2;
  }

  public interface AppEvent {
    String APP_RESUME = "appResume";
    String APP_PAUSE = "appPause";
    String PAGE_RESUME = "pageResume";
    String PAGE_PAUSE = "pagePause";
  }

  public interface UserAgent {
    String YODA = "Yoda";
    String NET_TYPE = "NetType";
    String IS_LOW_PHONE = "ISLP";
    String STATUS_HT = "StatusHT";
    String TITLE_HT = "TitleHT";
    String CUSTOM_UA = "CV";
  }

  /**
   * HY_ID has the same value as URI_SCHEME_HY_ID, so either constant reads the same key.
   */
  public interface Option {
    String HY_ID = "hyId";
    String TITLE = "title";
    String TITLE_COLOR = "titleColor";
    String TOP_BAR_BACKGROUND_COLOR = "topBarBgColor";
    String SLIDE_BACK = "onSlideBack";
    String PROGRESS_BAR_COLOR = "progressBarColor";
    String ENABLE_PROGRESS = "enableProgress";
    String ENABLE_LOADING = "enableLoading";
    String WEB_VIEW_BACKGROUND_COLOR = "webviewBgColor";
    String STATUS_BAR_COLOR_TYPE = "statusBarColorType";
    String TOP_BAR_POSITION = "topBarPosition";
    String BOUNCE_STYLE = "bounceStyle";
    String ENABLE_ERROR_PAGE = "enableErrorPage";
    String TOP_BAR_BORDER_COLOR = "topBarBorderColor";
  }

  /**
   * The three lists near the top draw on these names, and some, such as destroy and page_show,
   * appear in none of them.
   */
  public interface TimeDataType {
    String BLANK = "blank";
    String PRE_CREATE = "pre_create";
    String CREATED = "created";
    String BRIDGE_INJECTED = "bridge_injected";
    String COOKIE_INJECTED = "cookie_injected";
    String DESTROY = "destroy";
    String START_LOAD = "start_load";
    String DID_START_LOAD = "did_start_load";
    String DID_END_LOAD = "did_end_load";
    String STAY = "stay";
    String START_INJECT_BRIDGE = "start_inject_bridge";
    String START_COOKIE_INJECT = "start_cookie_inject";
    String BRIDGE_READY = "bridge_ready";
    String FIRST_PAINT = "first_paint";
    String LOCAL_JS_INJECTED = "local_js_injected";
    String FIRST_CONTENT_PAINT = "first_content_paint";
    String FIRST_NON_EMPTY_PAINT = "first_non_empty_paint";
    String START_INJECT_LOCAL_JS = "start_inject_local_js";
    String PROGRESS_SHOWN = "progress_shown";
    String LOADING_SHOWN = "loading_shown";
    String PAGE_SHOW = "page_show";
    String USER_START = "user_start";
    String PAGE_START = "page_start";
  }

  /**
   * Each key matches a PrefetchKey placeholder once wrapped, e.g. mod becomes ${mod}.
   */
  public interface DeviceInfoKey {
    String MOD = "mod";
    String SYS = "sys";
    String DEVICE_NAME = "deviceName";
  }

  /**
   * C_USER_ID is the one key here with no ${...} placeholder in PrefetchKey.
   */
  public interface AppInfoKey {
    String DID = "did";
    String C = "c";
    String USER_ID = "userId";
    String KPF = "kpf";
    String KPN = "kpn";
    String COUNTRY_CODE = "countryCode";
    String LANGUAGE = "language";
    String VER = "ver";
    String APPVER = "appver";
    String C_USER_ID = "cUserId";
  }

  // 预加载请求中使用的占位符 key
  public interface PrefetchKey {
    /**
     * The only entry not wrapped in ${}, so it is a plain header name rather than a placeholder;
     * LONGITUDE and LATITUDE wrap the same lon and lat names as Param.
     */
    String CONTENTTYPE = "content-type";
    String MOD = "${mod}";
    String SYS = "${sys}";
    String DEVICE_NAME = "${deviceName}";
    String DID = "${did}";
    String C = "${c}";
    String USER_ID = "${userId}";
    String KPN = "${kpn}";
    String COUNTRY_CODE = "${countryCode}";
    String LONGITUDE = "${lon}";
    String LATITUDE = "${lat}";
    String LANGUAGE = "${language}";
    String VER = "${ver}";
    String APPVER = "${appver}";
    String KPF = "${kpf}";
  }

  public interface Param {
    String INSTALLED = "installed";
    String LAUNCHED = "launched";
    String IDENTIFIER = "identifier";
    String ROLE = "role";
    String MODEL = "model";
    String SYSTEM_VERSION = "systemVersion";
    String BRAND = "brand";
    String SYSTEM_NAME = "systemName";
    /**
     * DEVICE_ID and DID both map to did, so either constant reads and writes the same key.
     */
    String DEVICE_ID = "did";
    String SCHEME = "scheme";
    String IMEI = "imei";
    String BEHAVIOR = "behavior";

    String COMMAND = "command";
    String CALLBACK_ID = "callbackId";
    /**
     * Same value as URI_SCHEME_BIZ_ID.
     */
    String BIZ_ID = "bizId";
    String DATA = "data";
    String PARAMS = "params";
    String RESULT = "result";

    String LONGITUDE = "lon";
    String LATITUDE = "lat";
    String ACCURACY = "accuracy";
    String SPEED = "speed";

    String TYPE = "type";
    String COST = "cost";
    String URL = "url";
    String LISTENER = "listener";

    String ID = "id";
    String DID = "did";
    String NAME_SPACE = "namespace";
    String NET = "net";
    String NAME = "name";
    String TITLE = "title";
    String MESSAGE = "message";

    String PROGRESS = "progress";
    String VIEW_TYPE = "viewType";

    String PAGE_URL = "pageUrl";

    String LL = "ll";
    String RECORDS = "records";

    String TEXT="text";
    String INPUT_STR="inputStr";
    String LAUNCH_OPTIONS="launchOptions";

    String RECEIVED_ERROR = "onReceivedError";
    String LOCAL_INJECTED = "localInjected";
    String SECURITY_POLICY_CHECK_RESULT="securityPolicyCheckResult";
  }

  public interface RadarKey {
    String HYBRID_CHECK = "hybrid_check";
    String HYBRID_FILE_MATCH = "hybrid_file_match";
    String HYBRID_FILE_UPDATE = "hybrid_file_update";
    String HYBRID_CONFIG_UPDATE = "hybrid_config_update";
    String ALL_CHAIN_LOG_URL_CHANGE = "all_chain_log_url_change";
    String ALL_CHAIN_LOG_URL_ACTIVITY_VERIFY_EVENT = "all_chain_log_activity_verify_event";
    String ALL_CHAIN_LOG_URL_FIRST_EVENT = "all_chain_log_first_event";
    String WEBVIEW_LOAD = "webview_load";
    String WEBVIEW_UNLOAD = "webview_unload";

    String HYBRID = "hybrid";
    String LOAD = "load";
    String BRIDGE = "bridge";
    String EVENT = "event";

  }

  /**
   * Every value is a snake_case event name; most start with yoda_, while radar_log and the two
   * preload keys do not.
   */
  public interface EventKey {
    String YODA_WEBVIEW_SSL_EVENT = "yoda_webview_ssl_event";

    String RADAR_EVENT = "radar_log";

    // YodaBridge初始化事件
    String YODA_BRIDGE_INIT_EVENT = "yoda_bridge_init_event";
    // WebView初始化事件
    String YODA_WEB_VIEW_INIT_EVENT = "yoda_webview_init";
    String YODA_WEB_VIEW_WEB_SETTINGS_INIT_EVENT = "yoda_webview_web_settings_init";
    String YODA_WEB_VIEW_VIEW_SETTINGS_INIT_EVENT = "yoda_webview_view_settings_init";
    String YODA_WEB_VIEW_JS_INIT_EVENT = "yoda_webview_js_init";
    String YODA_WEB_VIEW_ATTACH_CONTROLLER = "yoda_webview_attach_controller";

    // 离线包预加载初始化事件
    String YODA_PREFETCH_INIT_EVENT = "yoda_prefetch_init_event";
    // 配置拦截器初始化事件
    String YODA_CONFIG_INTERCEPTOR_INIT_EVENT = "yoda_config_interceptor_init_event";
    // 数据库初始化事件
    String YODA_DATABASE_INIT_EVENT = "yoda_database_init_event";
    // 混合包迁移初始化事件
    String YODA_MIGRATE_INIT_EVENT = "yoda_migrate_init_event";
    // 混合包缓存初始化事件
    String YODA_CACHE_PREPARE_EVENT = "yoda_cache_prepare_event";
    // 离线包初始化事件
    String YODA_OFFLINE_PACKAGE_INIT_EVENT = "yoda_offline_package_init_event";
    // Yoda 总体初始化事件
    String YODA_INIT_EVENT = "yoda_init_event";
    // Cache 内核拦截事件
    String YODA_CACHE_INTERCEPT_EVENT = "yoda_cache_intercept_event";
    // Cache 代理事件
    String YODA_CACHE_PROXY_EVENT = "yoda_cache_proxy_event";
    // js Bridge emit event
    String JS_BRIDGE_EMIT_EVENT = "yoda_js_bridge_emit_event";
    // js Bridge invoke event
    String JS_BRIDGE_INVOKE_EVENT = "yoda_js_bridge_invoke_event";
    // Hybrid page load Event
    String HYBRID_LOAD_EVENT = "yoda_hybrid_load_event";

    // 预加载文件下载事件
    String PRELOAD_FILE_DOWNLOAD_EVENT = "preload_file_download_event";
    // 预加载Media下载事件
    String PRELOAD_MEDIA_EVENT = "preload_media_event";

    // 离线包预加载加载事件
    String PREFETCH_LOAD_EVENT = "yoda_prefetch_load_event";
    // 离线包预加载漏斗事件
    String PREFETCH_LOAD_FUNNEL_EVENT = "yoda_prefetch_funnel_event";
    // Page load page Event
    String WEB_VIEW_LOAD_EVENT = "yoda_webview_load_event";
    String YODA_CACHE_TYPE_COUNT_EVENT = "yoda_cache_type_count_event";

  }

  /**
   * All three values share the yoda_ prefix, and YODA_WEBVIEW_LOAD differs from
   * RadarKey.WEBVIEW_LOAD only by that prefix.
   */
  public interface EventCategory {
    String YODA_X_CACHE = "yoda_x_cache";
    String YODA_INJECT_JS = "yoda_inject_js";
    String YODA_WEBVIEW_LOAD = "yoda_webview_load";
  }

  public interface RadarLog {
    String BIZ_YODA = "YODA";
  }

  /**
   * Grades rise from 0 to 40 in steps of 10 in the order SDK default, app default, URL, bizId,
   * client call, so comparing two grades as numbers ranks their sources in that order.
   */
  public interface ConfigGrade {
    /**
     * SDK出厂默认值
     */
    int SDK_DEFAULT = 0;
    /**
     * App配置的默认值
     */
    int APP_DEFAULT = 10;
    /**
     * URL配置的值
     */
    int URL_CUSTOM = 20;
    /**
     * BizId配置的值
     */
    int BIZID_CONFIG = 30;
    /**
     * Client端调用API的配置值
     */
    int CLIENT_CUSTOM = 40;
  }

  /**
   * SOURCE retention means the compiler drops the annotation itself, yet its String fields are
   * ordinary compile-time constants and can be read at run time like any interface field.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface NameSpace {
    /**
     * HYBRID and EVENT repeat the values of RadarKey.HYBRID and RadarKey.EVENT.
     */
    String HYBRID = "hybrid";
    String WEB_VIEW = "webview";
    String NETWORK = "network";
    String TOOL = "tool";
    String UI = "ui";
    String SYSTEM = "system";
    String EVENT = "event";
  }
}
