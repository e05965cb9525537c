package com.melmetix.engagementsdk.core.exceptionhelpers

import com.melmetix.engagementsdk.core.services.network.Result
import java.io.IOException

/**
 * Runs the block and prints the stack trace of any error it throws instead of propagating it
 */

@Suppress("TooGenericExceptionCaught")
fun safeCodeBlockCall(
    call: () -> Unit,
    errorMessage: String? = null
) {
    try {
        call()
    } catch (ex: Throwable) {
        // Only the cause's stack trace prints when a cause exists, so the outer exception's own
        // trace is not printed.
        ex.cause?.printStackTrace() ?: ex.printStackTrace()
    }
}

@Suppress("TooGenericExceptionCaught")
suspend fun <T : Any> safeRemoteApiCall(
    call: suspend () -> Result<T>,
    errorMessage: String? = null
): Result<T> {
    return try {
        call()
    } catch (e: Exception) {
        e.printStackTrace()
        // Any Exception becomes Result.Error wrapping an IOException; a non-null errorMessage
        // replaces the exception's message. Throwables that are not Exceptions still propagate.
        Result.Error(IOException(errorMessage ?: e.message, e))
    }
}
