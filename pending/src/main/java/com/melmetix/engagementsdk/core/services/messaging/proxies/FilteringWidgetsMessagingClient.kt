/*
 * Wraps a MessagingClient in a FilteringWidgetsMessagingClient, passing the receiver to its
 * constructor.
 */
package com.melmetix.engagementsdk.core.services.messaging.proxies

import com.melmetix.engagementsdk.core.services.messaging.MessagingClient

fun MessagingClient.filter(): FilteringWidgetsMessagingClient {
    return FilteringWidgetsMessagingClient(
        this
    )
}
