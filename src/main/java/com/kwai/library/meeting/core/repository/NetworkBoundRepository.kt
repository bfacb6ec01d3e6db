/*
 * Wraps one remote fetch per collection of asFlow into a Resource. On success it calls
 * saveRemoteData and then emits Success; on a non-success response it calls onError and then emits
 * Failed with the response's code and message.
 */
package com.kwai.library.meeting.core.repository

import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.network.ApiResponse
import com.kwai.library.meeting.core.network.Resource
import com.velbeno.gifshow.util.CommonUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

abstract class NetworkBoundRepository<RESULT> {

	fun asFlow(): Flow<Resource<RESULT>> = flow {
		val apiResponse = fetchFromRemote()
		if (apiResponse.isSuccess) {
			saveRemoteData(apiResponse.data)
			emit(Resource.Success(apiResponse.data))
		} else {
			onError()
			emit(Resource.Failed(apiResponse.errorCode, apiResponse.message))
		}
	}.catch {
		it.printStackTrace()
		emit(Resource.Failed(-1, CommonUtil.string(R.string.network_error)))
		onError()
	}

	//获取网络数据
	protected abstract suspend fun fetchFromRemote(): ApiResponse<RESULT>

	protected open suspend fun saveRemoteData(response: RESULT) {
	}

	//请求出错
	protected open suspend fun onError() {
	}

}
