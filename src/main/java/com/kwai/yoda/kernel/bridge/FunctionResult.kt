/*
 * Bridge reply holding a result code, an optional message and an optional data payload. The
 * factory methods build success results with code 1 and error results with a code chosen by the
 * caller.
 */
package com.kwai.yoda.kernel.bridge

import com.kwai.middleware.leia.response.EmptyResponse

/**
 * JSBridge 返回结果，包含 result、message、data 结构
 */
open class FunctionResult {
  @JvmField
  var result: Int = 0
  @JvmField
  var message: String? = null
  @JvmField
  var data: Any? = null

  constructor()

  constructor(result: Int, message: String?) {
    this.result = result
    this.message = message
  }

  companion object {
    /**
     * 创建成功的结果
     */
    @JvmStatic
    fun createSuccessResult(): FunctionResult {
      return FunctionResult().apply {
        result = 1
      }
    }

    /**
     * 创建有返回数据的成功结果，EmptyResponse 不作为数据
     */
    @JvmStatic
    fun createSuccessResult(data: Any?): FunctionResult {
      return FunctionResult().apply {
        result = 1
        // Dropping EmptyResponse, which BaseBridgeFunction uses in place of a null invoke result,
        // keeps data null, so nothing is flattened into the JSON.
        if (data !is EmptyResponse) {
          this.data = data
        }
      }
    }

    /**
     * 创建错误结果
     */
    @JvmStatic
    fun createErrorResult(result: Int, message: String?): FunctionResult {
      return FunctionResult().apply {
        this.result = result
        this.message = message
      }
    }
  }
}
