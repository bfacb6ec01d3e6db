/*
 * Tests YodaBridgeHolder's host rules directly. Each holder is built with degrade rules that map a
 * root domain to patterns over "namespace.command". The tests check which calls a URL may make,
 * that server rules replace the degrade ones, and which registered functions a page is offered.
 */
package com.kwai.yoda.kernel.bridge

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class, instrumentedPackages = ["com.kwai.yoda"])
class YodaBridgeHolderTest {

    /**
     * A function stub that only reports its namespace and command.
     */
    private class Function(private val ns: String, private val cmd: String) : BaseBridgeFunction() {
        override fun getNamespace() = ns
        override fun getCommand() = cmd
        override fun invoke(webView: com.kwai.yoda.kernel.container.YodaWebView?, invokeContext: BridgeInvokeContext): Any? = null
    }

    private fun holder(rules: Map<String, List<String>>) = YodaBridgeHolder().apply {
        config = YodaBridgeConfig().setDegradeBridgeHostRules(rules)
    }

    @Test
    fun rulesOfTheRootDomainDecideWhichCommandsAPageMayCall() {
        val holder = holder(mapOf("meeting.test" to listOf("ui\\..*", "tool.getApiList")))

        // Rules are keyed by root domain, so a.b.meeting.test falls under meeting.test, and
        // "ui.setPageTitle" matches the pattern ui\..*.
        assertTrue(holder.isBridgeAvailable("https://a.b.meeting.test/p", "ui", "setPageTitle"))
        assertTrue(holder.isBridgeAvailable("https://meeting.test/", "tool", "getApiList"))
        assertFalse(holder.isBridgeAvailable("https://meeting.test/", "system", "startVibrate"))
        // A host that only starts with meeting.test but ends in another domain gets none of its
        // rules.
        assertFalse(holder.isBridgeAvailable("https://meeting.test.evil.example/", "ui", "setPageTitle"))
        assertFalse(holder.isBridgeAvailable(null, "ui", "setPageTitle"))
    }

    @Test
    fun theServersRulesReplaceTheDegradeRules() {
        val holder = holder(mapOf("meeting.test" to listOf(".*")))
        // After the update meeting.test has no rule left, even though its degrade rule matched
        // everything.
        holder.updateHostRules(mapOf("other.test" to listOf("ui\\..*")))

        assertFalse(holder.isBridgeAvailable("https://meeting.test/", "ui", "toast"))
        assertTrue(holder.isBridgeAvailable("https://other.test/", "ui", "toast"))
    }

    @Test
    fun aPageListsOnlyTheRegisteredFunctionsItsRulesAllow() {
        val holder = holder(mapOf("meeting.test" to listOf("ui\\..*")))
        holder.registerYodaFunction(Function("ui", "toast"))
        holder.registerFunction(Function("system", "startVibrate"))

        // The two functions are registered through two different methods, and only ui.toast passes
        // the page's rules.
        val available = holder.getAvailableBridgeInfoByUrl("https://meeting.test/", emptySet<FunctionInfo>())

        assertEquals(setOf("ui.toast"), available.map { it.namespace + "." + it.command }.toSet())
    }
}
