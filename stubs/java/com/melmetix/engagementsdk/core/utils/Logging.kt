/*
 * Stand-in for the MelmeTix engagement SDK's logging (the SDK is not served): the log levels,
 * each writing to the Android log, the lowest level the SDK logs (none by default) and an
 * optional handler that is handed each message logged.
 */
package com.melmetix.engagementsdk.core.utils

import android.util.Log

enum class LogLevel(
    val logger: (String, String) -> Unit,
    val exceptionLogger: (String, String, Throwable) -> Unit
) {
    Verbose({ tag, message -> Log.v(tag, message) }, { tag, message, e -> Log.v(tag, message, e) }),
    Debug({ tag, message -> Log.d(tag, message) }, { tag, message, e -> Log.d(tag, message, e) }),
    Info({ tag, message -> Log.i(tag, message) }, { tag, message, e -> Log.i(tag, message, e) }),
    Warn({ tag, message -> Log.w(tag, message) }, { tag, message, e -> Log.w(tag, message, e) }),
    Error({ tag, message -> Log.e(tag, message) }, { tag, message, e -> Log.e(tag, message, e) }),
    None({ _, _ -> }, { _, _, _ -> })
}

/** Messages below this level are not logged. */
var minimumLogLevel: LogLevel = LogLevel.None

/** Handed each message logged, when set. */
var handler: ((String) -> Unit)? = null
