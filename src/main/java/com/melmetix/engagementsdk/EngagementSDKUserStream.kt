/*
 * Maps a MelmeTixUser to the public MelmeTixUserApi, keeping only its nickname and access token.
 */
package com.melmetix.engagementsdk

import com.melmetix.engagementsdk.publicapis.MelmeTixUserApi

object EngagementSDKUserStream : (MelmeTixUser) -> MelmeTixUserApi {
    override fun invoke(it: MelmeTixUser): MelmeTixUserApi {
        return MelmeTixUserApi(it.nickname, it.accessToken)
    }
}
