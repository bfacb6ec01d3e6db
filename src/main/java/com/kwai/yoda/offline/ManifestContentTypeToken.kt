/*
 * Captures the generic type Map<String, ManifestContentParam> at runtime, so Gson can deserialize
 * that map despite type erasure.
 */
package com.kwai.yoda.offline

import com.google.gson.reflect.TypeToken
import com.kwai.yoda.offline.model.ManifestContentParam

class ManifestContentTypeToken : TypeToken<Map<String, ManifestContentParam>>()
