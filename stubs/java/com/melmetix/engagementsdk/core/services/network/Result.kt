/*
 * Stand-in for the MelmeTix engagement SDK's network result (the SDK is not served): the data of
 * a call that worked, or the IOException of one that failed.
 */
package com.melmetix.engagementsdk.core.services.network

import java.io.IOException

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: IOException) : Result<Nothing>()
}
