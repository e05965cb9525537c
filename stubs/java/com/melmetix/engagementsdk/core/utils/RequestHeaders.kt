/*
 * Stand-in for the MelmeTix engagement SDK's request headers (the SDK is not served): the SDK's
 * user agent, and the user's access token as a bearer token when there is one.
 */
package com.melmetix.engagementsdk.core.utils

import okhttp3.Request

fun Request.Builder.addUserAgent(): Request.Builder = header("User-Agent", "MelmeTixEngagementSDK/stand-in")

fun Request.Builder.addAuthorizationBearer(accessToken: String?): Request.Builder =
    if (accessToken == null) this else header("Authorization", "Bearer $accessToken")
