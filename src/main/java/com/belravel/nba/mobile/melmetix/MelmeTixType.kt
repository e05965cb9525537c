/*
 * Maps exactly "chat" and "widget" to types; any other string, including other casing, gives
 * UNKNOWN.
 */
package com.belravel.nba.mobile.melmetix

enum class MelmeTixType {
    CHAT,
    WIDGET,
    UNKNOWN;

    companion object {
        fun getType(melmeTixType : String): MelmeTixType {
            return when(melmeTixType) {
                "chat" -> CHAT
                "widget" -> WIDGET
                else -> UNKNOWN
            }
        }
    }
}
