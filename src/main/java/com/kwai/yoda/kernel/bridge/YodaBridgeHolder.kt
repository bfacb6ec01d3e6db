/*
 * Decides which JavaScript bridge functions a web page may call, based on the page's root domain
 * and regex rules attached to that domain. Built-in and custom functions are registered into two
 * namespace-to-command maps, and each registration also records a FunctionInfo key. The host rules
 * come from updateHostRules, or from the config's degrade rules while none are set. A URL is
 * reduced to a root domain, that domain's rules are looked up, and each rule is matched as a regex
 * against "namespace.command" names. Compiled patterns and per-rule results for the full
 * registered set are cached, and every registration empties the result cache.
 */
package com.kwai.yoda.kernel.bridge

import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.skywalker.bus.MessageBus
import com.kwai.middleware.skywalker.ext.getHost
import com.kwai.middleware.skywalker.ext.getRootDomainInList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.regex.Pattern

/**
 * bridge holder 管理，统一存管及判断
 */
open class YodaBridgeHolder {

    /**
     * ALL_BRIDGE_AVAILABLE is compared as an exact string in isAllAvailableRule, so only a rule
     * written exactly as ".*" takes the shortcut. Other catch-all regexes still go through normal
     * matching.
     */
    companion object {
        // 所有 WebView 都可用 Bridge 的规则
        const val ALL_BRIDGE_AVAILABLE = ".*"
    }

    // 配置表
    var config: YodaBridgeConfig? = null
        set(value) {
            // The setter only stores the value. The config is read later, at merge time in
            // updateHostRules and on every getHostRulesMap call.
            field = value
        }

    // 正则规则对齐
    private val mFunctionRulesMap = LinkedHashMap<String, List<String>>()

    // Yoda 内置 Bridge 方法
    private val mYodaFunctionMap = ConcurrentHashMap<String, MutableMap<String, BaseBridgeFunction>>()

    // 业务自定义 BridgeFunction
    private val mCustomFunctionMap = ConcurrentHashMap<String, MutableMap<String, BaseBridgeFunction>>()

    // 内部系统集成 function 列表增量
    private val mYodaFunctionBridgeInfo = CopyOnWriteArraySet<FunctionInfo>()

    // 外部新增 function 列表增量
    private val mCustomFunctionBridgeInfo = CopyOnWriteArraySet<FunctionInfo>()

    // 根域名-规则列表配置
    private val mHostRulesMap = ConcurrentHashMap<String, List<String>>()

    // rule 与 pattern 缓存
    private val mRulePatternMap = ConcurrentHashMap<String, Pattern>()

    // rule 与 kdBridge 可用列表缓存
    private val mRuleBridgeMap = ConcurrentHashMap<String, Set<FunctionInfo>>()

    // 业务更新 KwaiBridge.js 对应的根域名规则，并合并配置中的 App 规则
    fun updateHostRules(bridgeHostRules: Map<String, List<String>>?) {
        // The caller's rules go in first and the config's app rules second, so for the same root
        // domain the app rules replace the caller's list.
        val mergedHostRules = LinkedHashMap<String, List<String>>()
        bridgeHostRules?.let { mergedHostRules.putAll(it) }
        config?.appBridgeHostRules?.get()?.let { mergedHostRules.putAll(it) }
        // Clearing and refilling are two separate steps. A reader in between sees an empty map,
        // and getHostRulesMap then falls back to the degrade rules.
        mHostRulesMap.clear()
        mHostRulesMap.putAll(mergedHostRules)
        // The event is posted only after the new rules are in place, so listeners that re-query
        // see the merged map.
        notifyUpdateEvent()
    }

    // 获取所有根域名-规则对齐列表
    fun getHostRulesMap(): Map<String, List<String>> {
        // A non-empty map is returned as the live internal map, not a copy. The degrade map from
        // config is used only while no host rules have been set.
        return if (mHostRulesMap.isEmpty()) {
            config?.degradeBridgeHostRules ?: mutableMapOf()
        } else {
            mHostRulesMap
        }
    }

    // 通知 Bridge 根域名规则注册列表已更新
    private fun notifyUpdateEvent() {
        MessageBus.post(BridgeHostRulesUpdatedEvent())
    }

    /**
     * This and the three getters below hand out the live collections. Edits made through them skip
     * the mRuleBridgeMap clear that the register methods do.
     */
    fun getYodaFunctionBridgeInfo(): CopyOnWriteArraySet<FunctionInfo> {
        return mYodaFunctionBridgeInfo
    }

    fun getCustomFunctionBridgeInfo(): CopyOnWriteArraySet<FunctionInfo> {
        return mCustomFunctionBridgeInfo
    }

    fun getYodaFunctionMap(): ConcurrentHashMap<String, MutableMap<String, BaseBridgeFunction>> {
        return mYodaFunctionMap
    }

    fun getCustomFunctionMap(): ConcurrentHashMap<String, MutableMap<String, BaseBridgeFunction>> {
        return mCustomFunctionMap
    }

    // 通过 JsBridge 的 namespace 以及 command 获取对应的 function。
    // 注意：由于该方法会包含 YodaFunction 故不建议对外使用该方法，外部使用请调用 getCustomFunction 方法
    fun getYodaFunction(namespace: String?, command: String?): BaseBridgeFunction? {
        if (namespace.isNullOrEmpty() || command.isNullOrEmpty()) {
            return null
        }
        val functionMap = mYodaFunctionMap[namespace]
        return functionMap?.get(command)
    }

    // 通过 JsBridge 的 namespace 以及 command 获取对应的自定义功能。
    fun getCustomFunction(namespace: String?, command: String?): BaseBridgeFunction? {
        if (namespace.isNullOrEmpty() || command.isNullOrEmpty()) {
            return null
        }
        val functionMap = mCustomFunctionMap[namespace]
        return functionMap?.get(command)
    }

    /**
     * 查询该 namespace 与 command 是否已被系统定义，如果已被系统定义则需要抛出异常。
     * 判定是否已重复。
     */
    fun isYodaDefined(namespace: String?, command: String?): Boolean {
        // If logOrThrow returns instead of throwing, the duplicate is reported as true, so both
        // register methods skip the entry.
        getYodaFunction(namespace, command)?.run {
            Azeroth2.logOrThrow(IllegalArgumentException("namespace and command is already defined by system."))
            return true
        }
        return false
    }

    /**
     * 返回 shareable 为 true 的所有功能
     */
    fun getAllSharedFunction(): List<BaseBridgeFunction> {
        // Built-in functions are collected before custom ones, and within each map the order
        // follows that map's iteration order.
        val shareFunctionList = ArrayList<BaseBridgeFunction>()
        mYodaFunctionMap.values.forEach {
            it.values.forEach { function ->
                if (function.isShareable()) {
                    shareFunctionList.add(function)
                }
            }
        }
        mCustomFunctionMap.values.forEach {
            it.values.forEach { function ->
                if (function.isShareable()) {
                    shareFunctionList.add(function)
                }
            }
        }
        return shareFunctionList
    }

    /**
     * 注册系统集成方法
     */
    fun registerYodaFunction(function: BaseBridgeFunction) {
        registerYodaFunction(function.getNamespace(), function.getCommand(), function)
    }

    /**
     * 注册系统集成方法
     */
    fun registerYodaFunction(namespace: String?, command: String?, function: BaseBridgeFunction) {
        // The non-short-circuit `or` evaluates both checks, and the entry is rejected if either
        // namespace or command is null or empty.
        if (namespace.isNullOrEmpty() or command.isNullOrEmpty()) {
            return
        }

        /**
         * 如果对应的 namespace 以及 command 在系统中已经存在，则不允许重复定义。
         */
        if (isYodaDefined(namespace, command)) {
            return
        }

        /**
         * 这边忽略了多线程并发重复注册的情况
         */
        val namespaceFunctionMap =
                mYodaFunctionMap[namespace]?.toMutableMap() ?: ConcurrentHashMap()
        // The namespace map is copied, updated and then put back whole, so readers holding the old
        // inner map never see it change. After the first copy, the inner map is whatever
        // toMutableMap returns rather than a ConcurrentHashMap.
        namespaceFunctionMap[command!!] = function
        mYodaFunctionMap[namespace!!] = namespaceFunctionMap
        mYodaFunctionBridgeInfo.add(FunctionInfo(namespace, command))
        // Cached per-rule results were computed from the old set of common functions, so the whole
        // cache is dropped after each registration.
        mRuleBridgeMap.clear()
    }

    /**
     * 注册业务自定义方法
     */
    fun registerFunction(function: BaseBridgeFunction) {
        registerFunction(function.getNamespace(), function.getCommand(), function)
    }

    /**
     * 注册自定义 namespace command 对应的 method function
     */
    fun registerFunction(namespace: String?, command: String?, function: BaseBridgeFunction) {
        if (namespace.isNullOrEmpty() or command.isNullOrEmpty()) {
            return
        }

        /**
         * 如果对应的 namespace 以及 command 在系统中已经存在，则不允许重复定义。
         */
        if (isYodaDefined(namespace, command)) {
            // Only the built-in map is checked here, so a second custom registration with the same
            // namespace and command replaces the earlier function.
            return
        }

        /**
         * 这边忽略了多线程并发的问题
         */
        val namespaceFunctionMap =
                mCustomFunctionMap[namespace]?.toMutableMap() ?: ConcurrentHashMap()
        namespaceFunctionMap[command!!] = function
        mCustomFunctionMap[namespace!!] = namespaceFunctionMap
        mCustomFunctionBridgeInfo.add(FunctionInfo(namespace, command))
        mRuleBridgeMap.clear()
    }

    // 注册 KwaiBridge.js 对应的根域名规则
    fun setFunctionRules(map: Map<String, List<String>>) {
        // This map is kept apart from mHostRulesMap. Within this class it is read only by
        // getAllBridgeHost.
        mFunctionRulesMap.clear()
        mFunctionRulesMap.putAll(map)
    }

    // 返回所有 bridge 所在的根域名
    fun getAllBridgeHost(): Set<String> {
        // The returned key set is a live view of mFunctionRulesMap.
        return mFunctionRulesMap.keys
    }

    // 获取 rootHost 所有规则
    fun getHostRules(rootHost: String?): List<String> {
        if (rootHost.isNullOrEmpty()) {
            return emptyList()
        }
        // This reads mHostRulesMap directly, so unlike getRulesByHost it does not fall back to the
        // degrade rules.
        return mHostRulesMap[rootHost] ?: emptyList()
    }

    // 根据规则获取规则对应的 pattern
    fun getRulePattern(rule: String?): Pattern? {
        if (rule.isNullOrEmpty()) {
            return null
        }
        // On a miss the pattern is compiled and stored with putIfAbsent. If two threads race, both
        // get a pattern compiled from the same rule. An invalid regex makes Pattern.compile throw,
        // and the exception reaches the caller.
        mRulePatternMap[rule]?.let { pattern ->
            return pattern
        } ?: run {
            val pattern = Pattern.compile(rule)
            mRulePatternMap.putIfAbsent(rule, pattern)
            return pattern
        }
    }

    /**
     * 查询当前 jsBridge 是否在这个 url 中可用
     *
     * @param url       当前 Bridge 所在 url
     * @param namespace 当前 Bridge 所在 namespace
     * @param command   当前 Bridge 所在 command
     */
    fun isBridgeAvailable(url: String?,
                          namespace: String,
                          command: String): Boolean {
        // Three outcomes: no matching root domain or no rules gives false, a ".*" rule gives true,
        // and otherwise the first regex that fully matches gives true.
        val host = getBridgeHost(url)
        if (host.isNullOrEmpty()) {
            return false
        }
        val rules = getRulesByHost(host)
        if (rules.isEmpty()) {
            // 如果无规则，则无需进入规则检验流程，不可用
            return false
        }
        // 全部可用
        if (isAllAvailableRule(rules)) {
            return true
        }
        // 组成 name
        val name = "$namespace.$command"
        for (rule in rules) {
            val pattern = getRulePattern(rule)
            if (pattern != null && pattern.matcher(name).matches()) {
                return true
            }
        }
        return false
    }

    fun isAllAvailableRule(rules: List<String>): Boolean {
        for (rule in rules) {
            if (rule == ALL_BRIDGE_AVAILABLE) {
                return true
            }
        }
        return false
    }

    /**
     * 根据 url 获取可用的 bridge function，包含内置以及当前 extraMap 中可用的 info
     * @param url
     * @param extraMap 额外的 Bridge 方法表
     */
    fun getAvailableBridgeInfoByUrl(url: String?,
                                    extraMap: Map<String, Map<String, BaseBridgeFunction>>): Set<FunctionInfo> {
        // Only the namespace and command keys of extraMap are used; the function objects are
        // ignored.
        val extraInfo = getInfoFromBridgeMap(extraMap)
        return getAvailableBridgeInfoByUrl(url, extraInfo)
    }

    /**
     * 根据 url 获取可用的 bridge function，包含内置以及 extraInfo中可用的
     * @param url
     * @param extraInfo 额外的 Bridge 信息列表
     */
    fun getAvailableBridgeInfoByUrl(url: String?,
                                    extraInfo: Set<FunctionInfo>): Set<FunctionInfo> {
        val host = getBridgeHost(url)
        if (host.isNullOrEmpty()) {
            return emptySet()
        }
        // The result is the union of the registered functions this host allows and the extra
        // entries the same rules allow.
        return HashSet<FunctionInfo>().apply {
            addAll(innerGetCommonAvailableBridge(host))
            addAll(innerGetAvailableBridge(host, extraInfo))
        }
    }

    /**
     * 检测当前 URL 是否可以使用 KwaiBridge
     *
     * @param url        当前网页 url 用来分析所在域名
     * @return true 可以使用 KwaiBridge，反之则不可以
     */
    fun isUrlBridgeEnable(url: String?): Boolean {
        // A URL counts as enabled as soon as its root domain is a key in the rules map, even if
        // that key's rule list is empty.
        val host = getBridgeHost(url)
        return !host.isNullOrEmpty()
    }

    /**
     * 判断当前页面是否在规则限定的根域名当中
     *
     * @param url 当前页面的 URL
     * @return 符合规则的根域名，没有则返回空
     */
    fun getBridgeHost(url: String?): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        val host = url.getHost()
        if (host.isEmpty()) {
            return null
        }
        // The candidate domains are the keys of getHostRulesMap, so the degrade rules' domains
        // apply while no host rules are set.
        return host.getRootDomainInList(getHostRulesMap().keys.toList())
    }

    fun getInfoFromBridgeMap(map: Map<String, Map<String, BaseBridgeFunction>>): Set<FunctionInfo> {
        val availableBridgeInfo = HashSet<FunctionInfo>()
        // Each namespace and command pair becomes one FunctionInfo.
        map.forEach { bridgeFunctionMap ->
            val namespace = bridgeFunctionMap.key
            bridgeFunctionMap.value.forEach { command ->
                availableBridgeInfo.add(FunctionInfo(namespace, command.key))
            }
        }
        return availableBridgeInfo
    }

    fun getRulesByHost(host: String?): List<String> {
        if (host.isNullOrEmpty()) {
            return mutableListOf()
        }

        // The lookup goes through getHostRulesMap, so it uses the degrade rules whenever
        // mHostRulesMap is empty.
        return getHostRulesMap()[host] ?: emptyList()
    }

    /**
     * A new set is built on every call, joining built-in and custom keys. Subclasses may override
     * it to change what counts as common.
     */
    protected open fun getAllCommonBridgeInfo(): Set<FunctionInfo> {
        val allBridgeInfo = mutableSetOf<FunctionInfo>()
        allBridgeInfo.addAll(mYodaFunctionBridgeInfo)
        allBridgeInfo.addAll(mCustomFunctionBridgeInfo)
        return allBridgeInfo
    }

    /**
     * 根据当前 rootHost 获取可用的公共方法
     */
    private fun innerGetCommonAvailableBridge(rootHost: String?): Set<FunctionInfo> {
        if (rootHost.isNullOrEmpty()) {
            return emptySet()
        }
        val rulesByHost = getRulesByHost(rootHost)
        val allBridgeInfo = getAllCommonBridgeInfo()

        // 如果存在 .* 通配符，则返回全部公共方法
        if (isAllAvailableRule(rulesByHost)) return allBridgeInfo

        return mutableSetOf<FunctionInfo>().apply {
            rulesByHost.forEach { rule ->
                addAll(innerGetRuleAvailableBridge(rule, allBridgeInfo))
            }
        }
    }

    /**
     * 获取指定规则全部可用 Bridge
     */
    private fun innerGetRuleAvailableBridge(rule: String?, bridgeSet: Set<FunctionInfo>): Set<FunctionInfo> {
        if (rule.isNullOrEmpty()) {
            return emptySet()
        }

        // The cache is keyed by the rule string alone, so a hit is returned without looking at
        // bridgeSet.
        mRuleBridgeMap[rule]?.let { return it }

        val ruleAvailableBridge = mutableSetOf<FunctionInfo>()
        ruleAvailableBridge.addAll(checkAvailableBridges(rule, bridgeSet))
        // The result is stored first and then removed if bridgeSet no longer equals the current
        // common set. Only results computed against the full, unchanged set stay cached.
        // remove(rule, value) deletes the entry only if it still maps to this exact set.
        mRuleBridgeMap[rule] = ruleAvailableBridge
        if (bridgeSet != getAllCommonBridgeInfo()) {
            mRuleBridgeMap.remove(rule, ruleAvailableBridge)
        }
        return ruleAvailableBridge
    }


    /**
     * 在 JS 注册阶段注入的 Bridge 信息中去查找每个页面可用的 js 方法
     *
     * @param host       当前根域名，和我们在业务中指定的 host 比对
     * @param bridgeSet  注册的 bridge 信息集合
     * @return           返回符合条件的 bridge：Set<FunctionInfo>
     */
    private fun innerGetAvailableBridge(host: String?, bridgeSet: Set<FunctionInfo>): Set<FunctionInfo> {
        if (host.isNullOrEmpty()) {
            return emptySet()
        }

        // Results here depend on the caller's extra set, so they are not cached.
        val rules = getRulesByHost(host)
        val availableBridgeInfo = HashSet<FunctionInfo>()
        // With ".*", the caller's set itself is returned, not a copy.
        if (isAllAvailableRule(rules)) return bridgeSet
        rules.forEach { rule ->
            val availableBridges = checkAvailableBridges(rule, bridgeSet)
            availableBridgeInfo.addAll(availableBridges)
        }
        return availableBridgeInfo
    }

    /**
     * 检测指定 rule 对应的可用 bridge
     * @param rule 规则
     * @param bridgeSet
     */
    private fun checkAvailableBridges(rule: String, bridgeSet: Set<FunctionInfo>): Set<FunctionInfo> {
        // This wraps one rule in a list so it can reuse the list form.
        return checkAvailableBridges(listOf(rule), bridgeSet)
    }

    /**
     * 检测指定 rules 对应的可用 bridge
     * @param rules 规则
     * @param bridges
     */
    private fun checkAvailableBridges(rules: List<String>, bridges: Set<FunctionInfo>): Set<FunctionInfo> {
        // An empty rule compiles to a null pattern and adds nothing to the result.
        return HashSet<FunctionInfo>().apply {
            rules.forEach { rule ->
                addAll(checkAvailableBridges(getRulePattern(rule), bridges))
            }
        }
    }

    /**
     * bridge 是否在规则 rule 中可用
     * @param pattern 规则
     * @param bridgeSet
     */
    private fun checkAvailableBridges(pattern: Pattern?, bridgeSet: Set<FunctionInfo>): Set<FunctionInfo> {
        if (pattern == null) {
            return emptySet()
        }
        val availableBridgeInfo = HashSet<FunctionInfo>()
        bridgeSet.forEach { info ->
            val name = info.namespace + "." + info.command
            if (!availableBridgeInfo.contains(info) && pattern.matcher(name).matches()) {
                availableBridgeInfo.add(info)
            }
        }
        return availableBridgeInfo
    }
}
