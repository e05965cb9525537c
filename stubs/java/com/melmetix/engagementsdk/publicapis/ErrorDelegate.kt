/*
 * Stand-in for the MelmeTix engagement SDK's error callback (the SDK is not served).
 */
package com.melmetix.engagementsdk.publicapis

abstract class ErrorDelegate {
    abstract fun onError(error: String)
}
