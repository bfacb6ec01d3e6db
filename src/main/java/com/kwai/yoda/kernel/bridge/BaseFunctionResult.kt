package com.kwai.yoda.kernel.bridge

/**
 * JSBridge 返回结果基类
 */
open class BaseFunctionResult
