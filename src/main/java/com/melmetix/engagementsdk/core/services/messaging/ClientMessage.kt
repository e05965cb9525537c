/*
 * Holds a JSON message with its channel, timestamp and a timeout that defaults to 4,000
 * milliseconds.
 */
package com.melmetix.engagementsdk.core.services.messaging

import com.google.gson.JsonObject
import com.melmetix.engagementsdk.EpochTime

internal data class ClientMessage(
    val message: JsonObject,
    val channel: String = "",
    val timeStamp: EpochTime = EpochTime(0),
    val timeoutMs: Long = 4_000
)
