/*
 * Wraps a millisecond timestamp with comparison and arithmetic against other EpochTime values or
 * raw millisecond counts.
 */
package com.melmetix.engagementsdk

class EpochTime(val timeSinceEpochInMs: Long) : Comparable<EpochTime> {

    operator fun minus(et: EpochTime): EpochTime = EpochTime(timeSinceEpochInMs - et.timeSinceEpochInMs)
    operator fun plus(et: EpochTime): EpochTime = EpochTime(timeSinceEpochInMs + et.timeSinceEpochInMs)
    override fun compareTo(other: EpochTime): Int {
        return when {
            timeSinceEpochInMs < other.timeSinceEpochInMs -> -1
            timeSinceEpochInMs == other.timeSinceEpochInMs -> 0
            else -> 1
        }
    }

    /**
     * Plain Long arithmetic, so EpochTime(1000) - 3000 gives EpochTime(-2000); nothing here
     * rejects negative results.
     */
    operator fun minus(timeStampMs: Long): EpochTime = EpochTime(timeSinceEpochInMs - timeStampMs)

    operator fun plus(timeStampMs: Long): EpochTime = EpochTime(timeSinceEpochInMs + timeStampMs)
}
