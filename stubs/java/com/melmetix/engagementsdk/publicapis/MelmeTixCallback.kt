/*
 * Stand-in for the MelmeTix engagement SDK's result callback (the SDK is not served): the result
 * of a call, or the message of its error.
 */
package com.melmetix.engagementsdk.publicapis

abstract class MelmeTixCallback<T> {
    abstract fun onResponse(result: T?, error: String?)
}
