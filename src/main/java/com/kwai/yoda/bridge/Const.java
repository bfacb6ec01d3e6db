/*
 * Holds string constants for the web bridge: JavaScript snippets evaluated in the page, templates
 * filled with String.format, and switch keys. The injected scripts report back through the page's
 * window.__yodaBridge__ object and hook into window.__yodaBridgeReady__.
 */
package com.kwai.yoda.bridge;

import java.util.Collections;
import java.util.Map;

public interface Const {
  String JAVA_SCRIPT_PROTOCOL = "javascript:%s";
  /**
   * Defines the common-data store and its setter only when either is missing or has the wrong
   * type, so injecting it again keeps data already stored; keys that are not non-empty strings are
   * ignored.
   */
  String JS_FUNCTION_INJECT_COMMON_DATA = "if (!window.__yodaCommonDataObject__ ||\n"
      + "    typeof window.__yodaCommonDataObject__ !== \"object\" ||\n"
      + "    typeof window.__yodaInjectWebviewCommonData__ !== \"function\") {\n"
      + "    window.__yodaCommonDataObject__ = {};\n"
      + "    window.__yodaInjectWebviewCommonData__ = function(dataKey, dataValue) {\n"
      + "        var isvalid = typeof dataKey === \"string\" && dataKey.length != 0;\n"
      + "        if (isvalid) {\n"
      + "            window.__yodaCommonDataObject__[dataKey] = dataValue;\n"
      + "        }\n"
      + "    };\n"
      + "}";
  /**
   * The key is quoted but the value is pasted in raw, so it must already be a JavaScript literal:
   * formatting with k and {"a":1} gives ...('k', {"a":1}). The call does nothing if the setter was
   * never defined.
   */
  String JS_INJECT_COMMON_DATA = "typeof window.__yodaInjectWebviewCommonData__ === 'function' && window.__yodaInjectWebviewCommonData__('%s', %s)";
  String BRIDGE_JAVASCRIPT_READY = "typeof __yodaBridgeReady__ === 'function'  && __yodaBridgeReady__()";
  String BRIDGE_JAVA_SCRIPT_API_LIST = "getApiList";
  /**
   * The Java literal holds two backslash characters.
   */
  String JSON_REPLACE_CHAR = "\\\\";
  String INVOKE_CALLED_STRING_FORMAT = "nameSpace = %s, command = %s, params = %s, callbackId = %s";

  //FPS METER TOOL
  String FPS_METER_JS =
      "const times = [];\n"
          + "let fps;\n"
          + "let lastTime = 0;\n"
          + "let recording = true;\n"
          + "\n"
          + "function refreshLoop() {\n"
          + "  window.requestAnimationFrame(() => {\n"
          + "    const now = performance.now();\n"
          + "    while (times.length > 0 && times[0] <= now - 1000) {\n"
          + "      times.shift();\n"
          + "    }\n"
          + "    times.push(now);\n"
          + "    fps = times.length;\n"
          + "    if (lastTime < now - 1000) {\n"
          + "    __yodaBridge__.fpsUpdate(fps);\n"
          + "    lastTime = now;\n"
          + "    }\n"
          + "    if (recording) {\n"
          + "    refreshLoop();\n"
          + "    }\n"
          + "  });\n"
          + "}\n"
          + "\n"
          + "refreshLoop();";

  /**
   * Clears the recording flag read by the FPS_METER_JS frame loop, so the loop stops after its
   * current frame. The meter keeps frame timestamps from the last 1000 ms, takes their count as
   * the fps, and reports it through fpsUpdate at most once a second. Both scripts use top-level
   * let and const, so the meter can be injected only once per page.
   */
  String FPS_METER_STOP_JS = "recording = false";

  //jserror
  String YODA_WEB_INJECT_JSERROR_CHECK_WHITE_LIST = "yoda_web_inject_jserror";

  /**
   * Installs capturing error and unhandledrejection listeners. Script errors are deduplicated by
   * file, line and column for 2 seconds, and failed resource loads are reported with their element
   * path. Each record is sent through the bridge's tool invoke, or buffered until
   * __yodaBridgeReady__ fires, which also calls any earlier ready hook. Nothing is sent when the
   * user agent's WebviewType is UI, and yodaCollectErrorDataDestroy removes the listeners.
   */
  String ERROR_REPORT_JS = "!function(e){\"function\"==typeof define&&define.amd?define(e):e()}(function(){\"use strict\";function m(e,r){var n,o={};for(n in e)Object.prototype.hasOwnProperty.call(e,n)&&-1===r.indexOf(n)&&(o[n]=e[n]);return o}!function(){var o=\"script\",t=\"resource\",r=\"error\",n=[],i=[];window.yodaCollectErrorDataDestroy=function(){window.removeEventListener(\"error\",a,!0),window.removeEventListener(\"unhandledrejection\",s,!1)};var e,a=function(e){var r=(n=e).message||null!=n.lineno,n=e.error;r?(n={error_type:o,error_cons_type:e.type,msg:e.message||e.reason,stack:n?n.stack:null,file:e.filename,line:e.lineno,col:e.colno},u(n)):_(l({key:t,value:{failed:!0,file:e.target.src,cached:!1,res_path:c(e.path||e.composedPath&&e.composedPath())}}))},c=function(e){return Array.isArray(e)?e.map(function(e){var r=e.tagName;void 0===r&&(r=\"\");var n=e.id,e=e.className,r=r.toLowerCase();return n&&(r+=\"#\"+n),e&&(r+=e.split(\" \").map(function(e){return\".\"+e}).join(\"\")),r}).filter(function(e){return e}).join(\",\"):\"\"},l=function(e){var r=e.key;if(\"error\"===r){var n=e.value,o=n.file,t=n.error_cons_type,i=n.error_type,a=n.msg,c=n.col,l=n.line,s=n.stack;return{key:r,value:m(n,[\"file\",\"error_cons_type\",\"error_type\",\"msg\",\"col\",\"line\",\"stack\"]),dimension:{error_cons_type:t,file:o,error_type:i,stack:s,msg:a,col:c,line:l,collect_type:\"pre_error_collect\"}}}o=e.value,i=o.protocol,s=o.file,a=o.cached,c=o.res_path,l=o.failed,e=o.res_type;return{key:r,value:m(o,[\"protocol\",\"file\",\"cached\",\"res_path\",\"failed\",\"res_type\"]),dimension:{protocol:i,file:s,cached:a,failed:l,res_path:c,res_type:e,collect_type:\"pre_error_collect\"}}},s=function(e){var r=e.reason&&e.reason.message||\"\",r={error_type:o,error_cons_type:e.type,msg:r};d(r)},d=function(e){_(l({key:r,value:e}))},u=function(e){0<=f(e)||(n.push(e),d(e),setTimeout(function(){n.splice(f(e),1)},2e3))},f=function(r){return n.findIndex(function(e){return e.file===r.file&&e.line===r.line&&e.col===r.col})},_=function(e){p()||(window.__yodaBridge__?Array.isArray(e)?e.map(function(e){_(e)}):window.__yodaBridge__&&window.__yodaBridge__.invoke(\"tool\",\"sendRadarLog\",JSON.stringify({removeStashedLog:[],sendImmediate:!0,customData:{data:[e]}}),\"\"):y(e))},p=function(){var e=navigator.userAgent.match(/(WebviewType)\\/([\\w\\.]+)/i);return e&&\"UI\"===e[2]},y=function(e){i.push(e)};e=window.__yodaBridgeReady__,window.__yodaBridgeReady__=function(){e&&\"function\"==typeof e&&e(),_(i)},window.addEventListener(\"error\",a,!0),window.addEventListener(\"unhandledrejection\",s,!1)}()});";

  /**
   * Immutable single-entry map pairing the error script with its switch key.
   */
  Map<String, String> PRELOAD_FILE_DEFAULT = Collections.singletonMap(YODA_WEB_INJECT_JSERROR_CHECK_WHITE_LIST, ERROR_REPORT_JS);

  String INTERCEPT_JAVA_SCRIPT_INJECTED = "ajaxInjectFinished";
  String SWITCH_JS_INJECT_DATA = "yoda_js_inject_common_data";
}
