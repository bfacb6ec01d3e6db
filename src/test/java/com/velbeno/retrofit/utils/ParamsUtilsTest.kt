/*
 * Drives ParamsUtils.obtainParams with a Signer that sets kpn and client_salt in the url params
 * and kpn, plus an optional second client_salt, in the body params, then records copies of what
 * reaches processSignature. The asserts show client_salt taken out and passed as the salt, a key
 * present in both maps kept on the body side only, and for this GET request the body params moved
 * into the url map after signing.
 */
package com.velbeno.retrofit.utils

import com.velbeno.retrofit.RetrofitConfig
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ParamsUtilsTest {

    private class Signer(private val bodySalt: String? = null) : RetrofitConfig.Params {
        var signedUrl: Map<String, String> = emptyMap()
        var signedBody: Map<String, String> = emptyMap()
        var salt: String? = null

        override fun processUrlParams(urlParams: MutableMap<String, String>) {
            urlParams["kpn"] = "KWAI"
            urlParams["client_salt"] = "salt-1"
        }

        override fun processBodyParams(bodyParams: MutableMap<String, String>) {
            bodyParams["kpn"] = "BODY"
            bodySalt?.let { bodyParams["client_salt"] = it }
        }

        override fun processSignature(
            request: Request, urlParams: MutableMap<String, String>,
            bodyParams: MutableMap<String, String>, clientSalt: String?
        ) {
            // Copies are taken because obtainParams keeps changing both maps after signing.
            signedUrl = HashMap(urlParams)
            signedBody = HashMap(bodyParams)
            salt = clientSalt
        }
    }

    @Test
    fun saltIsTakenOutConflictsLeaveTheUrlAndGetMovesBodyAfterSigning() {
        val signer = Signer()
        // The cast below lets a null value in; it is signed and sent as an empty string.
        val url = HashMap<String, String?>(mapOf("id" to null))
        val body = HashMap<String, String?>(mapOf("q" to "x"))
        @Suppress("UNCHECKED_CAST")
        ParamsUtils.obtainParams(
            Request.Builder().url("http://127.0.0.1/rest/search").build(), signer,
            url as MutableMap<String, String>, body as MutableMap<String, String>
        )

        assertEquals("salt-1", signer.salt)
        // The url's kpn is dropped in favour of the body's, and client_salt is missing even though
        // the signer set it.
        assertEquals(mapOf("id" to ""), signer.signedUrl)
        assertEquals(mapOf("q" to "x", "kpn" to "BODY"), signer.signedBody)
        assertEquals(mapOf("id" to "", "q" to "x", "kpn" to "BODY"), url)
        assertEquals(emptyMap<String, String>(), body)
    }

    @Test
    fun aBodySaltBesideTheUrlSaltIsNeitherSignedNorSent() {
        val signer = Signer(bodySalt = "salt-2")
        val url = HashMap<String, String>()
        val body = HashMap<String, String>()
        ParamsUtils.obtainParams(Request.Builder().url("http://127.0.0.1/rest/search").build(), signer, url, body)

        // With a salt in both maps the url's is used, and the body's is neither signed nor left in
        // the sent params.
        assertEquals("salt-1", signer.salt)
        assertEquals(mapOf("kpn" to "BODY"), signer.signedBody)
        assertEquals(mapOf("kpn" to "BODY"), url)
    }
}
