/*
 * Error record that pairs a type string with a readable message.
 */
package com.melmetix.engagementsdk.core.services.messaging

internal data class Error(val type: String, val message: String)
