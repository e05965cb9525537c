/*
 * Binds a home-feed card that shows a game's statistical leaders: both teams' logos and names in a
 * header, then one row per entry in the box score's leaders list that pairs the away leader with
 * the home leader. bind runs the base binding first, then either fills the views from the card's
 * game stats item or empties them. bindStatsCard sets an analytics override, the title, the logos
 * and the names, then rebuilds every leader row from scratch. Row colors come from the card's
 * style, while updateCardPrimaryTextColor recolors only the header texts.
 */
package com.belravel.nba.mobile.home.recycler.statsviewholders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.ui.ImageViewCircleTransformer
import com.belravel.nba.mobile.util.LogoFactory
import com.belravel.nba.mobileapp.R

/**
 * The view references are looked up once, when the holder is created, and reused for every bind.
 * Because each property has a non-null declared type, a layout missing one of these IDs fails at
 * construction instead of at bind time.
 */
class CardLeadersF25ViewHolder(itemView: View, loader: RecyclerViewDataLoader) :
    BaseStatsViewHolder(itemView, loader) {

    private val homeTeamName: TextView = itemView.findViewById(R.id.card_leaders_home_team_name)
    private val awayTeamName: TextView = itemView.findViewById(R.id.card_leaders_away_team_name)
    private val awayTeamLogo: ImageView = itemView.findViewById(R.id.card_leaders_away_team_logo)
    private val homeTeamLogo: ImageView = itemView.findViewById(R.id.card_leaders_home_team_logo)
    private val leadersContainer: ViewGroup = itemView.findViewById(R.id.card_leaders_container)

    override fun bind(card: ShadowCard) {
        // The base binding runs first, so anything this class leaves unset, such as the title when
        // leadersTitle is empty, keeps the value the base binding gave it.
        super.bind(card)
        val gameStatsItem = Card.getGameStatsItem(card)
        // Without a game stats item, the base binding runs and this card's own views are emptied,
        // so a recycled card shows nothing of, and opens no leader of, the game it showed before.
        if (gameStatsItem != null) {
            bindStatsCard(gameStatsItem, card)
        } else {
            // The pending load is cancelled before the drawable is cleared, so an image request
            // from an earlier bind cannot finish later and repaint the old logo.
            Picasso.get().cancelRequest(homeTeamLogo)
            homeTeamLogo.setImageDrawable(null)
            Picasso.get().cancelRequest(awayTeamLogo)
            awayTeamLogo.setImageDrawable(null)
            homeTeamName.text = ""
            awayTeamName.text = ""
            leadersContainer.removeAllViews()
        }
    }

    fun bindStatsCard(boxScoreData: BoxScoreData, card: ShadowCard) {
        // The minor analytics type combines the card's content type, analytics id and carousel
        // position with this game's id, so events from this card are tied to the specific game.
        cardView.redesignAnalyticsReporter.apply {
            overrideAnalyticsTypeMinor(
                this.buildAnalyticsTypeMinor(
                    card.contentType,
                    card.analyticsId,
                    card.carouselPosition,
                    boxScoreData.gameId
                )
            )
        }

        // An empty title leaves the current title text in place instead of blanking it.
        if (boxScoreData.leadersTitle.isNotEmpty()) {
            cardStatTitle.text = boxScoreData.leadersTitle
        }

        // A logo is requested only when the URL is non-blank, and the URL is trimmed first.
        // noPlaceholder keeps the view's current drawable until the new image arrives.
        val homeUrl = LogoFactory.logoUrl(boxScoreData.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT)
        if (!homeUrl.isNullOrBlank()) {
            Picasso.get()
                .load(homeUrl.trim())
                .noPlaceholder()
                .into(homeTeamLogo)
        }
        val awayUrl = LogoFactory.logoUrl(boxScoreData.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT)
        if (!awayUrl.isNullOrBlank()) {
            Picasso.get().load(awayUrl.trim())
                .noPlaceholder()
                .into(awayTeamLogo)
        }

        homeTeamName.text = boxScoreData.homeTeam.name

        awayTeamName.text = boxScoreData.awayTeam.name

        // The old rows are cleared before new ones are added. Otherwise a card with 3 leader
        // entries that is bound twice would show 6 rows.
        leadersContainer.removeAllViews()

        // Each leaders entry produces exactly one row, and an empty list leaves the container
        // empty.
        boxScoreData.leaders.forEach { leaders ->
            val layout = inflater.inflate(
                com.belravel.nfl.bills.R.layout.card_leaders_f25_leaders_layout,
                leadersContainer,
                false
            ) as LinearLayout

            layout.findViewById<View>(com.belravel.nfl.bills.R.id.card_leaders_vertical_separator).setBackgroundColor(card.style.getCardBorderColor(context))

            val awayLeaderContainer = layout.findViewById<ViewGroup>(com.belravel.nfl.bills.R.id.card_leaders_away_leader_container)
            val awayTeamLeaderImage = layout.findViewById<ImageView>(com.belravel.nfl.bills.R.id.card_leaders_away_team_leader_image)
            val awayTeamLeaderName = layout.findViewById<TextView>(com.belravel.nfl.bills.R.id.card_leaders_away_team_leader_name)
            val awayTeamLeaderStat1 = layout.findViewById<TextView>(com.belravel.nfl.bills.R.id.card_leaders_away_team_leader_stat1)
            val separator = layout.findViewById<View>(com.belravel.nfl.bills.R.id.card_leaders_leader_separator)
            val homeLeaderContainer = layout.findViewById<ViewGroup>(com.belravel.nfl.bills.R.id.card_leaders_home_leader_container)
            val homeTeamLeaderImage = layout.findViewById<ImageView>(com.belravel.nfl.bills.R.id.card_leaders_home_team_leader_image)
            val homeTeamLeaderName = layout.findViewById<TextView>(com.belravel.nfl.bills.R.id.card_leaders_home_team_leader_name)
            val homeTeamLeaderStat1 = layout.findViewById<TextView>(com.belravel.nfl.bills.R.id.card_leaders_home_team_leader_stat1)

            val awayImageUrl = leaders.awayLeader.imageUrl
            if (!awayImageUrl.isNullOrBlank()) {
                Picasso.get()
                    .load(awayImageUrl.trim())
                    .transform(ImageViewCircleTransformer())
                    .into(awayTeamLeaderImage)
            }
            awayTeamLeaderName.text = leaders.awayLeader.abbrevName
            awayTeamLeaderName.setTextColor(card.style.getCardPrimaryTextColor(context))

            awayTeamLeaderStat1.text = leaders.awayLeader.statLineText
            awayTeamLeaderStat1.setTextColor(card.style.getCardSecondaryTextColor(context))

            awayLeaderContainer.show()
            // The away side uses LeaderClickListener and the home side uses
            // HomeLeaderClickListener. Each listener receives the same leaders entry, this holder
            // and the card.
            awayLeaderContainer.setOnClickListener(LeaderClickListener(leaders, this, card))

            val homeImageUrl = leaders.homeLeader.imageUrl
            if (!homeImageUrl.isNullOrBlank()) {
                Picasso.get()
                    .load(homeImageUrl.trim())
                    .transform(ImageViewCircleTransformer())
                    .into(homeTeamLeaderImage)
            }

            homeTeamLeaderName.text = leaders.homeLeader.abbrevName
            homeTeamLeaderName.setTextColor(card.style.getCardPrimaryTextColor(context))

            homeTeamLeaderStat1.text = leaders.homeLeader.statLineText
            homeTeamLeaderStat1.setTextColor(card.style.getCardSecondaryTextColor(context))

            homeLeaderContainer.show()
            homeLeaderContainer.setOnClickListener(HomeLeaderClickListener(leaders, this, card))

            separator.setBackgroundColor(card.style.getCardBorderColor(context))
            separator.show()

            // The row is added only after all its views, colors and listeners are set.
            leadersContainer.addView(layout)
        }
    }

    /**
     * Only the two team names and the title are recolored. The leader names in the rows keep the
     * colors taken from card.style when they were bound.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        homeTeamName.setTextColor(color)
        awayTeamName.setTextColor(color)
        this.cardStatTitle.setTextColor(color)
    }
}
