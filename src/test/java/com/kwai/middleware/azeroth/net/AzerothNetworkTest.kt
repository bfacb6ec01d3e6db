/*
 * Runs the middleware's network stack against two local mock servers given as base URLs, the
 * second one acting as a backup. setUp starts both, initialises the singleton with them, and logs
 * in an account whose security value is the signing key. Each test builds an API with
 * AzerothNetworkBuilder and calls it through call(), which puts the success or the failure into a
 * Result. The tests cover signed requests with common query parameters, result codes that become
 * errors and cost reports, HTTP errors that switch the base URL, a retry after a dropped
 * connection, a mocker that answers locally, and a converter factory supplied by the caller.
 */
package com.kwai.middleware.azeroth.net

import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.AzerothAccount
import com.kwai.middleware.azeroth.AzerothConfig
import com.kwai.middleware.azeroth.event.AppAccountChangedEvent
import com.kwai.middleware.azeroth.net.handler.AzerothParamExtractor
import com.kwai.middleware.azeroth.net.handler.AzerothRequestMocker
import com.kwai.middleware.azeroth.net.response.AzerothApiError
import com.kwai.middleware.azeroth.net.response.AzerothApiObserver
import com.kwai.middleware.azeroth.net.response.AzerothResponse
import com.kwai.middleware.azeroth.sdk.AzerothSDKHandlerConfig
import com.kwai.middleware.leia.logger.LeiaApiCostDetail
import com.kwai.middleware.leia.response.LeiaApiError
import com.kwai.middleware.leia.util.SignatureUtil
import io.reactivex.Observable
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class AzerothNetworkTest {

    /**
     * Filled from the data object of the JSON body.
     */
    class Profile {
        var name: String? = null
    }

    interface ProfileApi {
        /**
         * The return type wraps the data in AzerothResponse, and AzerothApiObserver unwraps it
         * into onApiSuccess or onApiFail.
         */
        @GET("/rest/test/profile")
        fun profile(@Query("id") id: String): Observable<AzerothResponse<Profile>>
    }

    private class Extractor : AzerothParamExtractor() {
        override fun getOaid() = ""
        override fun getDeviceId() = "DID_TEST"
        override fun getProductName() = "KWAI_MEETING"
        /**
         * The four-part app version is what the ver query parameter is later shortened from.
         */
        override fun getAppFullVersion() = "1.2.3.4"
    }

    /**
     * JUnit creates a new test instance for each test, so each test gets two new servers, started
     * in setUp and shut down in tearDown.
     */
    private val server = MockWebServer()
    private val backup = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        backup.start()
        Azeroth.get().init(
            AzerothConfig(
                context = RuntimeEnvironment.getApplication(),
                networkConfig = AzerothNetworkConfig(Extractor()),
                baseUrlList = listOf(server.url("/").toString(), backup.url("/").toString()),
                sdkHandlerConfig = AzerothSDKHandlerConfig().setAutoSync(false)
            )
        )
        // The account's security value is the key that the signature check below recomputes with.
        Azeroth2.updateAccount(AppAccountChangedEvent.ON_LOGIN, AzerothAccount("42", security = "s3cr3t"))
    }

    @After
    fun tearDown() {
        server.shutdown()
        backup.shutdown()
    }

    private class Result {
        var data: Profile? = null
        var error: AzerothApiError? = null
    }

    /**
     * The fields are read as soon as subscribe returns. The tests therefore rely on the observable
     * finishing before that; if delivery moved to another thread, data and error would still be
     * null here.
     */
    private fun call(api: ProfileApi): Result {
        val result = Result()
        api.profile("7").subscribe(object : AzerothApiObserver<Profile>() {
            override fun onApiSuccess(result0: Profile) {
                result.data = result0
            }

            override fun onApiFail(e: AzerothApiError) {
                result.error = e
            }
        })
        return result
    }

    /**
     * Each call builds a fresh client with the default options.
     */
    private fun api() = AzerothNetworkBuilder("test").build().buildApi(ProfileApi::class.java)

    @Test
    fun signedRequestWithCommonParamsGivesData() {
        server.enqueue(MockResponse().setBody("""{"result":1,"data":{"name":"Alice"}}"""))

        val result = call(api())

        assertEquals("Alice", result.data?.name)
        val request = server.takeRequest()
        // The recorded path is relative, so it is resolved against the server to parse its query.
        val url = HttpUrl.get(server.url(request.path!!).toString())
        assertEquals("7", url.queryParameter("id"))
        assertEquals("KWAI_MEETING", url.queryParameter("kpn"))
        assertEquals("DID_TEST", url.queryParameter("did"))
        assertEquals("42", url.queryParameter("userId"))
        assertEquals("1.2.3", url.queryParameter("ver"))
        // The signature covers every query parameter except __clientSign itself, including the
        // common ones, and uses the account's security value.
        val params = url.queryParameterNames().filter { it != "__clientSign" }
            .associateWith { url.queryParameter(it)!! }
        assertEquals(SignatureUtil.clientSign(params, "s3cr3t"), url.queryParameter("__clientSign"))
        // The device id is also sent as a cookie.
        assertEquals("did=DID_TEST", request.getHeader("Cookie"))
    }

    @Test
    fun serverResultCodeBecomesApiErrorAndReachesTheCostReport() {
        server.enqueue(MockResponse().setBody("""{"result":109,"error_msg":"login first"}"""))
        val costs = mutableListOf<LeiaApiCostDetail>()
        val api = AzerothNetworkBuilder("test").setApiCostLogger(object : IApiCostLogger {
            override fun logApiCost(detail: LeiaApiCostDetail) {
                costs.add(detail)
            }
        }).build().buildApi(ProfileApi::class.java)

        val result = call(api)

        // Exactly one cost entry is logged, with HTTP 200 and result 109. A successful HTTP reply
        // with a non-success result code is still reported, and it becomes a server-type error.
        assertEquals(listOf(200 to 109), costs.map { it.httpCode to it.resultCode })
        assertNull(result.data)
        assertEquals(LeiaApiError.TYPE_SERVER, result.error?.errorType)
        assertEquals(109, result.error?.resultCode)
        assertEquals("login first", result.error?.resultMessage)
    }

    @Test
    fun httpErrorCarriesStatusAndBodyAndMovesToNextBaseUrl() {
        // Only the primary fails. The backup has one success queued.
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"result":500,"error_msg":"busy"}"""))
        backup.enqueue(MockResponse().setBody("""{"result":1,"data":{"name":"Bob"}}"""))
        val api = api()

        val first = call(api)
        // The same API object is called twice. Its second request goes to the backup, which shows
        // the base URL moved after the HTTP error.
        val second = call(api)

        assertEquals(LeiaApiError.TYPE_HTTP, first.error?.errorType)
        assertEquals(500, first.error?.httpCode)
        // Even for an HTTP error, the message is read from error_msg in the body.
        assertEquals("busy", first.error?.resultMessage)
        assertEquals("Bob", second.data?.name)
        assertEquals(1, backup.requestCount)
    }

    @Test
    fun droppedConnectionIsRetried() {
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        // Both responses are queued on the same server. A request count of 2 shows the dropped
        // connection was retried there, not moved to the backup.
        server.enqueue(MockResponse().setBody("""{"result":1,"data":{"name":"Carol"}}"""))

        val result = call(api())

        assertEquals("Carol", result.data?.name)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun noConnectionGivesNetworkError() {
        // With neither base URL answering, the failure is a network error, not an HTTP or server
        // error.
        server.shutdown()
        backup.shutdown()

        val result = call(api())

        assertNotNull(result.error)
        assertEquals(LeiaApiError.TYPE_NETWORK, result.error?.errorType)
    }

    @Test
    fun mockerAnswersWithoutReachingTheServer() {
        val api = AzerothNetworkBuilder("test").setMocker(object : AzerothRequestMocker {
            override fun mock(request: Request): Response? =
                if (request.url().encodedPath() != "/rest/test/profile") null
                else Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), """{"result":1,"data":{"name":"Mock"}}"""))
                    .build()
        }).build().buildApi(ProfileApi::class.java)

        val result = call(api)

        assertEquals("Mock", result.data?.name)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun converterOfTheCallerReadsANonJsonBody() {
        server.enqueue(MockResponse().setBody("name=Dave"))
        // The factory ignores the target type and wraps the parsed form body with buildByData, so
        // the observer gets a success from a body that is not JSON.
        val form = object : Converter.Factory() {
            override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>,
                retrofit: Retrofit): Converter<ResponseBody, *> = Converter<ResponseBody, Any> { body ->
                AzerothResponse.buildByData(Profile().apply { name = body.string().substringAfter("name=") })
            }
        }
        val api = AzerothNetworkBuilder("test").addConverterFactories(form).build().buildApi(ProfileApi::class.java)

        assertEquals("Dave", call(api).data?.name)
    }
}
