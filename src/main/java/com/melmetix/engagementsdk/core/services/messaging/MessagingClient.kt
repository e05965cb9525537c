/*
 * Contract for a channel-based messaging client: register listeners, publish timestamped messages
 * to channels, subscribe or unsubscribe, and start, stop or destroy it.
 */
package com.melmetix.engagementsdk.core.services.messaging

import com.melmetix.engagementsdk.EpochTime

internal interface MessagingClient {
    fun addMessagingEventListener(listener: MessagingEventListener)
    fun publishMessage(message: String, channel: String, timeSinceEpoch: EpochTime)
    fun subscribe(channels: List<String>)
    fun unsubscribe(channels: List<String>)
    fun unsubscribeAll()
    fun start()
    fun stop()
    fun destroy()
}
