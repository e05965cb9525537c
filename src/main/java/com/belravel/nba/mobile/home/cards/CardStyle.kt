package com.belravel.nba.mobile.home.cards

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.belravel.common.android.xml.Node
import com.belravel.nfl.bills.R

/**
 * The colours of a card, from a card list's or a card's Style element:
 * `<Style CardBackgroundColor="#FFFFFF" CardBorderColor="#D6DCE8" PrimaryTextColor="#1A1A1A"
 * SecondaryTextColor="#5F6368" PrimaryTintColor="#00338D"/>`. A colour the element lacks (or
 * that is not a colour) comes from the parent style, and else from the app's colours.
 */
class CardStyle(node: Node?, private val parent: CardStyle?) {
    private val values: Map<String, String> = KEYS.associateWith { node?.getAttributeWithName(it) ?: "" }

    @ColorInt
    fun getCardBackgroundColor(context: Context) = color(context, "CardBackgroundColor", R.color.card_background)

    @ColorInt
    fun getCardBorderColor(context: Context) = color(context, "CardBorderColor", R.color.card_border)

    @ColorInt
    fun getCardPrimaryTextColor(context: Context) = color(context, "PrimaryTextColor", R.color.text_primary)

    @ColorInt
    fun getCardSecondaryTextColor(context: Context) = color(context, "SecondaryTextColor", R.color.text_secondary)

    @ColorInt
    fun getCardPrimaryTintColor(context: Context) = color(context, "PrimaryTintColor", R.color.team_primary)

    private fun color(context: Context, key: String, fallback: Int): Int =
        parse(values[key]) ?: parent?.color(context, key, fallback) ?: ContextCompat.getColor(context, fallback)

    companion object {
        private val KEYS = listOf("CardBackgroundColor", "CardBorderColor", "PrimaryTextColor", "SecondaryTextColor", "PrimaryTintColor")

        /** The colour a feed gives ("#RRGGBB" or "#AARRGGBB"), or null for anything else. */
        @JvmStatic
        fun parse(value: String?): Int? = try {
            if (value.isNullOrBlank()) null else Color.parseColor(value.trim())
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
