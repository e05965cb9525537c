/*
 * The two states a messaging connection can be in: connected or disconnected.
 */
package com.melmetix.engagementsdk.core.services.messaging

internal enum class ConnectionStatus { CONNECTED, DISCONNECTED }
