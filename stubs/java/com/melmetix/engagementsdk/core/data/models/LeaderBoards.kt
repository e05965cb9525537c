/*
 * Stand-in for the MelmeTix engagement SDK's leaderboard models (the SDK is not served): a
 * leaderboard as its server sends it (JSON read with Gson), the app's view of it, and one entry
 * (a user's rank and score).
 */
package com.melmetix.engagementsdk.core.data.models

import com.google.gson.annotations.SerializedName

data class LeaderBoardResource(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("entries_url") val entriesUrl: String? = null
)

data class LeaderBoard(val id: String, val name: String)

fun LeaderBoardResource.toLeadBoard(): LeaderBoard = LeaderBoard(id, name)

data class LeaderBoardEntry(
    @SerializedName("profile_id") val profileId: String = "",
    @SerializedName("profile_nickname") val profileNickname: String = "",
    @SerializedName("rank") val rank: Int = 0,
    @SerializedName("score") val score: Int = 0
)
