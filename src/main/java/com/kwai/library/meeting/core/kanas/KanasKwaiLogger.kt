/*
 * Forwards the logging middleware's events to Kanas. Page, element, task, custom, stat, exception
 * and proto events are rebuilt with the Kanas builders; toIntOr parses the numeric string fields
 * and toKanas copies the common params. The class also keeps the entry-tag stack the middleware
 * asks for: tags are stored per page key in insertion order, and a pending tag waits until
 * consumeEntryTag files it under the current page. The tag methods synchronize on this instance,
 * and the event methods keep no state.
 */
package com.kwai.library.meeting.core.kanas

import android.util.Base64
import com.google.gson.JsonElement
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.CommonParams
import com.kwai.kanas.interfaces.Element
import com.kwai.kanas.interfaces.Page
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.middleware.azeroth.logger.CustomEvent
import com.kwai.middleware.azeroth.logger.CustomProtoEvent
import com.kwai.middleware.azeroth.logger.CustomStatEvent
import com.kwai.middleware.azeroth.logger.ElementPackage
import com.kwai.middleware.azeroth.logger.ElementShowEvent
import com.kwai.middleware.azeroth.logger.EntryTagHolder
import com.kwai.middleware.azeroth.logger.ExceptionEvent
import com.kwai.middleware.azeroth.logger.IKwaiLogger
import com.kwai.middleware.azeroth.logger.TaskEvent
import com.kwai.middleware.azeroth.logger.UrlPackage
import com.kwai.middleware.azeroth.logger.CommonParams as AzerothCommonParams
import com.kwai.middleware.azeroth.logger.Page as AzerothPage
import com.kwai.middleware.azeroth.logger.PageTag as AzerothPageTag

/**
 * The app's logger behind Azeroth: the SDKs' events (log SDK, web container, monitors) go to
 * Kanas. Entry tags are kept per page tag until consumed or cleared.
 */
class KanasKwaiLogger : IKwaiLogger {
    /**
     * Insertion order matters because clearEntryTag removes entries by position. Setting an
     * existing key again replaces the holder but keeps its old position.
     */
    private val entryTags = LinkedHashMap<String, EntryTagHolder>()
    /**
     * Holds at most one holder. The page lookup in getEntryTags falls back to it, and
     * consumeEntryTag moves it into the map.
     */
    private var pendingEntryTag: EntryTagHolder? = null

    override fun setCurrentPage(page: AzerothPage) {
        // pageType defaults to 1, and actionType and status default to 0, when the Azeroth value
        // is null or not a number. For example, "2" gives 2 and "x" gives 1.
        Kanas.get().setCurrentPage(
            Page.builder()
                .eventId(page.eventId())
                .name(page.name())
                .identity(page.identity())
                .params(page.params())
                .details(page.details())
                .pageType(page.pageType().toIntOr(1))
                .actionType(page.actionType().toIntOr(0))
                .status(page.status().toIntOr(0))
                .createDuration(page.createDuration())
                .commonParams(page.commonParams().toKanas())
                .build()
        )
    }

    override fun addElementShowEvent(elementShowEvent: ElementShowEvent, pageTag: AzerothPageTag?) {
        // A null pageTag passes null to Kanas instead of a built PageTag.
        Kanas.get().addElementShowEvent(
            Element.builder()
                .action(elementShowEvent.action())
                .params(elementShowEvent.params())
                .details(elementShowEvent.details())
                .commonParams(elementShowEvent.commonParams().toKanas())
                .build(),
            pageTag?.toKanas()
        )
    }

    override fun addTaskEvent(taskEvent: TaskEvent, pageTag: AzerothPageTag?) {
        // A null event id becomes an empty string. type and operationType default to 1, and status
        // and direction default to 0, when the value is missing or not numeric.
        Kanas.get().addTaskEvent(
            Task.builder()
                .eventId(taskEvent.eventId() ?: "")
                .action(taskEvent.action())
                .params(taskEvent.params())
                .type(taskEvent.type().toIntOr(1))
                .status(taskEvent.status().toIntOr(0))
                .operationType(taskEvent.operationType().toIntOr(1))
                .operationDirection(taskEvent.operationDirection().toIntOr(0))
                .sessionId(taskEvent.sessionId())
                .details(taskEvent.details())
                .commonParams(taskEvent.commonParams().toKanas())
                .build(),
            pageTag?.toKanas()
        )
    }

    override fun addCustomEvent(customEvent: CustomEvent) {
        Kanas.get().addCustomEvent(
            customEvent.commonParams().toKanas(), customEvent.key(), customEvent.value(),
            customEvent.biz()
        )
    }

    override fun addCustomStatEvent(customStatEvent: CustomStatEvent) {
        Kanas.get().addCustomStatEvent(
            customStatEvent.commonParams().toKanas(), customStatEvent.key(),
            customStatEvent.value(), customStatEvent.biz()
        )
    }

    override fun addExceptionEvent(exceptionEvent: ExceptionEvent) {
        // The exception type defaults to 0 when it does not parse as an int.
        Kanas.get().addExceptionEvent(
            exceptionEvent.commonParams().toKanas(), exceptionEvent.message(),
            exceptionEvent.type().toIntOr(0)
        )
    }

    override fun addCustomProtoEvent(customProtoEvent: CustomProtoEvent) {
        // Proto events go out as custom events: the type becomes the key, the payload bytes become
        // single-line Base64 (NO_WRAP adds no line breaks) and biz is empty.
        Kanas.get().addCustomEvent(
            customProtoEvent.commonParams().toKanas(), customProtoEvent.type(),
            Base64.encodeToString(customProtoEvent.payload(), Base64.NO_WRAP), ""
        )
    }

    @Synchronized
    override fun setEntryTag(entryTagHolder: EntryTagHolder) {
        // A holder without a page tag is dropped because there is no key to file it under.
        val pageTag = entryTagHolder.pageTag() ?: return
        entryTags[pageTag.key()] = entryTagHolder
    }

    @Synchronized
    override fun setPendingEntryTag(entryTagHolder: EntryTagHolder) {
        // Replaces any earlier pending holder; the two are not merged.
        pendingEntryTag = entryTagHolder
    }

    /**
     * Flattens the tag lists of every stored holder in stack order, oldest entry first.
     */
    @Synchronized
    override fun getEntryTags(): List<Map<String, JsonElement>> =
        entryTags.values.flatMap { it.tagMapList() }

    /**
     * Lookup order: the target page's stored tags, then the pending holder's tags, then an empty
     * list.
     */
    @Synchronized
    override fun getEntryTags(toPageTag: AzerothPageTag, eventId: String): List<Map<String, JsonElement>> =
        entryTags[toPageTag.key()]?.tagMapList() ?: pendingEntryTag?.tagMapList() ?: emptyList()

    @Synchronized
    override fun consumeEntryTag(currentPageTag: AzerothPageTag, eventId: String?) {
        // The pending holder, if there is one, replaces whatever is stored under the current
        // page's key. It is cleared in both cases.
        pendingEntryTag?.let { entryTags[currentPageTag.key()] = it }
        pendingEntryTag = null
    }

    @Synchronized
    override fun clearEntryTag(entryPageTag: AzerothPageTag, remove: String?, clearRemove: Boolean) {
        // Copying the keys lets entries be removed from the map while iterating over the copy.
        val keys = entryTags.keys.toList()
        // Example: with keys [A, B, C] and entryPageTag B, from is 1. clearRemove false removes
        // only C, and clearRemove true removes B and C.
        val from = keys.indexOf(entryPageTag.key())
        // A page that is not in the stack leaves the map unchanged, and remove is then not applied
        // either.
        if (from < 0) {
            return
        }
        // The page's own tag stays unless asked; the tags of the pages opened after it go.
        keys.drop(if (clearRemove) from else from + 1).forEach { entryTags.remove(it) }
        // remove is used as a raw key after the trim; a value that is not a key changes nothing.
        remove?.let { entryTags.remove(it) }
    }

    @Synchronized
    override fun isRecordInStack(entryPageTag: AzerothPageTag, remove: String?): Boolean =
        entryTags.containsKey(entryPageTag.key())

    override fun buildUrlPackage(pageTag: AzerothPageTag?): UrlPackage {
        // An explicit page tag wins over the current Kanas page record for name and identity.
        // Params come only from the record, and each field is an empty string when no source has a
        // value.
        val url = UrlPackage()
        val page = Kanas.get().getCurrentPageRecord()
        url.page = pageTag?.pageName() ?: page?.name ?: ""
        url.identity = pageTag?.pageIdentity() ?: page?.identity ?: ""
        url.params = page?.params ?: ""
        return url
    }

    override fun buildReferUrlPackage(pageTag: AzerothPageTag?): UrlPackage {
        val url = UrlPackage()
        // The refer page is the referPage of the current record. With no record or no refer page,
        // all three fields are empty.
        val refer = Kanas.get().getCurrentPageRecord()?.referPage
        url.page = refer?.name ?: ""
        url.identity = refer?.identity ?: ""
        url.params = refer?.params ?: ""
        return url
    }

    override fun buildElementPackage(identity: String?, name: String?): ElementPackage {
        val element = ElementPackage()
        // Null identity or name becomes an empty string.
        element.identity = identity ?: ""
        element.name = name ?: ""
        return element
    }

    override fun buildReferElementPackage(pageTag: AzerothPageTag?): ElementPackage = ElementPackage()

    /**
     * Joins the activity's hashCode and the page identity, for example "12345:home". Two tags with
     * the same activity and identity share one entry.
     */
    private fun AzerothPageTag.key(): String = "${activity().hashCode()}:${pageIdentity()}"

    private fun AzerothPageTag.toKanas(): PageTag =
        PageTag.builder().pageName(pageName()).pageIdentity(pageIdentity()).build(activity())

    private fun AzerothCommonParams?.toKanas(): CommonParams {
        // A null Azeroth params object yields whatever defaults an empty Kanas builder produces.
        val builder = CommonParams.builder()
        if (this != null) {
            builder.sdkName(sdkName()).subBiz(subBiz()).needEncrypt(needEncrypt())
                .realtime(realtime()).container(container())
        }
        return builder.build()
    }

    /**
     * null, blank, non-numeric or out-of-range text falls back to the default; for example,
     * "3000000000" exceeds Int and gives the default.
     */
    private fun String?.toIntOr(default: Int): Int = this?.toIntOrNull() ?: default
}
