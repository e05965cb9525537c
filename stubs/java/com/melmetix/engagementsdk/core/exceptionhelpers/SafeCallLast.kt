/*
 * Stand-in for the MelmeTix engagement SDK's form of safeRemoteApiCall that takes the call last,
 * so that callers can pass it as a trailing lambda (the SDK is not served); it runs the call as
 * safeRemoteApiCall(call, errorMessage) does.
 */
package com.melmetix.engagementsdk.core.exceptionhelpers

import com.melmetix.engagementsdk.core.services.network.Result

suspend fun <T : Any> safeRemoteApiCall(
    errorMessage: String? = null,
    call: suspend () -> Result<T>
): Result<T> = safeRemoteApiCall(call, errorMessage)
