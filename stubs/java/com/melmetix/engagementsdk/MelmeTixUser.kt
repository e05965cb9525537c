/*
 * Stand-in for the MelmeTix engagement SDK's user (the SDK is not served): the nickname and
 * access token of the user the SDK made.
 */
package com.melmetix.engagementsdk

class MelmeTixUser(val nickname: String, val accessToken: String)
