/*
 * Source-only annotation whose string constants name the groups that batch records are filed
 * under.
 */
package com.kwai.yoda.session.logger.batch

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
annotation class BatchEventType {
    companion object {
        const val TYPE_BRIDGE = "bridge"
        const val TYPE_BRIDGE_API = "bridge_api"
    }
}
