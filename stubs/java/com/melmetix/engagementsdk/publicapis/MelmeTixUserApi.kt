/*
 * Stand-in for the MelmeTix engagement SDK's public view of its user (the SDK is not served).
 */
package com.melmetix.engagementsdk.publicapis

data class MelmeTixUserApi(val nickname: String, val accessToken: String)
