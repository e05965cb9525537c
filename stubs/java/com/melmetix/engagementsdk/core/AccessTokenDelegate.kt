/*
 * Stand-in for the MelmeTix engagement SDK's token store callback (the SDK is not served): the
 * app keeps the user's access token and hands it to the SDK.
 */
package com.melmetix.engagementsdk.core

interface AccessTokenDelegate {
    fun getAccessToken(): String?
    fun storeAccessToken(accessToken: String?)
}
