package com.kwai.middleware.azeroth.net

import com.kwai.middleware.azeroth.net.response.AzerothResponse
import com.kwai.middleware.leia.handler.LeiaResponseAdapter
import com.kwai.middleware.leia.response.LeiaResponse

/**
 * Reads answers into [AzerothResponse] objects, in the forms that [LeiaResponseAdapter] knows.
 */
class AzerothResponseAdapter(@AzerothNetwork.AzerothApiResponseType responseType: Int) :
    LeiaResponseAdapter(responseType) {
    override fun newResponse(): LeiaResponse<Any?> = AzerothResponse()
}
