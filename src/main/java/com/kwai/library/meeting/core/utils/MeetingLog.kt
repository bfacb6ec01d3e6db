/*
 * Sends analytics events through the Kanas logger, each tagged with a page name and an action and
 * carrying extra data as a JSON object string. Both methods build that string the same way from
 * key/value pairs; one sends a task event and the other an element-show event.
 */
package com.kwai.library.meeting.core.utils

import android.app.Activity
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Element
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task

class MeetingLog {

    companion object {
        fun logAddTaskEvent(
            activity: Activity,
            page: String,
            action: String,
            vararg params: String
        ) {
            val jsonObject = StringBuilder()
            jsonObject.append("{")
            var i = 0
            // params alternate key and value, so ("a","1","b","2") gives {"a":"1","b":"2"} and no
            // params gives {}. An odd count reads past the end of the array.
            while (i < params.size) {
                if (i > 0) {
                    jsonObject.append(",")
                }
                jsonObject.append("\"").append(params[i]).append("\":")
                    .append("\"").append(params[i + 1]).append("\"")
                i += 2
            }

            jsonObject.append("}")

            Kanas.get().addTaskEvent(
                Task.builder().action(action)
                    .params(jsonObject.toString())
                    .type(1).build(),
                PageTag.builder().pageName(page).build(activity)
            )
        }

        fun logAddElementShowEvent(activity: Activity, page: String, action: String, vararg params: String) {
            val jsonObject = StringBuilder()
            jsonObject.append("{")
            var i = 0
            while (i < params.size) {
                if (i > 0) {
                    jsonObject.append(",")
                }
                jsonObject.append("\"").append(params[i]).append("\":")
                    .append("\"").append(params[i + 1]).append("\"")
                i += 2
            }

            jsonObject.append("}")

            // Same key/value pairing as logAddTaskEvent, but no type is set on the element.
            Kanas.get().addElementShowEvent(
                Element.builder().action(action).params(jsonObject.toString()).build(),
                PageTag.builder().pageName(page).build(activity)
            )
        }
    }
}
