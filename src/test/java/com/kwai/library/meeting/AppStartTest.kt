/*
 * Runs the application class and the launcher activity under Robolectric against the shared test
 * server, then checks routing to login or home, remote SDK config, event and crash uploads, and
 * image loading. Every test goes through launch, which follows the launcher's started intent into
 * LoginActivity, so routing is asserted on the fragment that LoginActivity shows. The log config
 * is pushed to the server once per class in logConfig, before any app start reads it. Native
 * graphics mode lets save draw real pixels into the PNGs.
 */
package com.kwai.library.meeting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.google.gson.JsonParser
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Task
import android.widget.LinearLayout
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.kwai.library.meeting.core.repository.MeetingClient
import com.kwai.library.meeting.core.repository.MeetingClient.Companion.await
import com.kwai.library.meeting.core.ui.AppTest
import com.kwai.library.meeting.core.ui.LaunchActivity
import com.kwai.library.meeting.core.ui.LoginActivity
import com.kwai.library.meeting.core.ui.fragment.LoginFragment
import com.kwai.library.meeting.core.ui.fragment.ProfileFragment
import com.kwai.logger.BaseConfigurator
import com.velbeno.gifshow.image.KwaiImageView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipInputStream
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's start as the manifest runs it: MeetingApplication, then the launcher, against the
 * stand-in server. Each screen reached is saved as a PNG in target/screens: the README's start
 * command runs this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = MeetingApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTest() {
    @Test
    fun launcherOpensLogin() {
        val login = launch()
        // With no saved user, the first fragment LoginActivity holds must be LoginFragment.
        assertTrue(login.supportFragmentManager.fragments[0] is LoginFragment)
        save(login, "1-login")
    }

    @Test
    fun launcherOpensHomeForASavedUser() {
        // A login saves the user, as the app does; the start then goes to the home page.
        MeetingClient().login(server, "13800000001")
        val home = launch()
        assertTrue(home.supportFragmentManager.fragments[0] is ProfileFragment)
        save(home, "2-home")
    }

    @Test
    fun anSdkConfigSetOnTheServerReachesTheApp() {
        launch()
        // the log SDK's config, which the start's config sync fetched
        await { BaseConfigurator.getConfig().retryCount == 5 }
    }

    @Test
    fun theAppsEventsReachTheLogServer() {
        launch()
        // The event is added without a page tag and must still appear among the server's decoded
        // kanasEvents; the wait allows 30 s for the batched upload.
        Kanas.get().addTaskEvent(Task.builder().action("LOGIN_BUTTON").type(1).build())
        await(30000) { server.kanasEvents.any { it.eventPackage?.taskEvent?.elementPackage?.action == "LOGIN_BUTTON" } }
    }

    @Test
    fun aJavaCrashDumpIsUploadedToTheLogServer() {
        launch()
        // Calls the installed default handler directly with a made-up exception instead of
        // throwing it, so the crash path runs while the test thread carries on.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        await(10000) { server.uploads.isNotEmpty() }
        val dump = server.uploads.first()
        assertEquals("kwai_meeting", dump.fields["productName"])
        val zip = ZipInputStream(dump.file.inputStream())
        // The dump is a zip. generateSequence stops when nextEntry returns null, and each entry's
        // bytes are read right after it is opened, so the text of every entry is joined for the
        // search.
        val text = generateSequence { zip.nextEntry }.joinToString { String(zip.readBytes()) }
        assertTrue(text.contains("IllegalStateException: boom"))
    }

    @Test
    fun imageViewsShowServedImagesAndReportA404() {
        // An 8×8 PNG encoded in memory is the body for every path other than /gone.png, which gets
        // a 404.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val images = MockWebServer()
        images.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/gone.png") MockResponse().setResponseCode(404) else MockResponse().setBody(Buffer().write(png))
        }
        // Port 0 lets the system choose a free port, and images.url builds each view's URL with
        // it.
        images.start(InetAddress.getByName("127.0.0.1"), 0)
        val activity = launch()
        val results = ConcurrentHashMap<String, String>()
        val views = listOf("a.png", "b.png", "gone.png").map { name ->
            KwaiImageView(activity).apply {
                bindUrl(images.url("/$name").toString())
                (controller as AbstractDraweeController<*, *>).addControllerListener(object : BaseControllerListener<Any>() {
                    override fun onFinalImageSet(id: String?, info: Any?, animatable: android.graphics.drawable.Animatable?) {
                        results[name] = "shown"
                    }

                    override fun onFailure(id: String?, throwable: Throwable) {
                        results[name] = throwable.message.toString()
                    }
                })
            }
        }
        // Shown on screen, so each view's controller sends its request.
        activity.setContentView(LinearLayout(activity).apply { views.forEach { addView(it, 100, 100) } })
        // Waits until all three views have reported, whether they succeeded or failed.
        await(20_000) { results.size == 3 }
        images.shutdown()

        assertEquals("shown", results["a.png"])
        assertEquals("shown", results["b.png"])
        assertTrue(views[0].hierarchy.hasImage() && views[1].hierarchy.hasImage())
        // The failure text is also passed as the assertion message, so a different error shows up
        // in the test output.
        assertTrue(results["gone.png"], results["gone.png"]!!.contains("404"))
    }

    /**
     * JvmStatic makes logConfig a static method of the class, which BeforeClass requires; it runs
     * once before any test, so every app start sees retryCount 5.
     */
    companion object {
        /** Set on the server before the app starts. */
        @BeforeClass
        @JvmStatic
        fun logConfig() = server.setSdkConfig("obiwan", JsonParser.parseString("""{"config":{"checkInterval":60,"retryCount":5}}"""))
    }

    /** Starts the launcher as the home screen does and follows it to the activity it opens. */
    private fun launch(): LoginActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        // nextStartedActivity returns the intent the launcher started; it must target
        // LoginActivity, and the launcher must already be finishing.
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(launcher.isFinishing)
        // Built from the launcher's own intent, so whatever the launcher put in it reaches
        // LoginActivity.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // Idling runs the work posted during setup before callers inspect the fragments.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun save(activity: Activity, name: String) {
        val root: View = activity.window.decorView
        // A fixed 720×1280 size gives every saved screen the same dimensions, whatever display
        // Robolectric emulates.
        val width = 720
        val height = 1280
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        // The decor view is measured and laid out by hand because it is never attached to a real
        // window, and drawing needs a laid-out tree.
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; mkdirs creates target/screens when it is
        // absent, and a file with the same name is overwritten on each run.
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
