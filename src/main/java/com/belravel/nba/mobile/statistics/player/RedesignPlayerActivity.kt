/*
 * Shows a player page: reads a player id and two analytics labels from the launching intent,
 * inflates the layout and looks up its views, then fetches the player's stats on the main
 * coroutine scope and fills those views. The lateinit views are assigned before launch is called,
 * so populateViews finds them set when the fetch returns. The majorResource and minorResource
 * values chosen in onCreate are what the two analytics overrides return. onDestroy cancels the
 * scope's coroutines, including a fetch still in flight.
 */
package com.belravel.nba.mobile.statistics.player

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.statistics.player.data.PlayerData
import com.belravel.nfl.bills.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to MainScope() lets launch in onCreate run on the main thread and lets
 * cancel() in onDestroy stop it.
 */
class RedesignPlayerActivity: YinzMenuActivity(), CoroutineScope by MainScope(){

    private lateinit var context: Context
    private var playerId: String = ""
    /**
     * Kept unless the intent carries a non-blank MAJOR_RESOURCE extra.
     */
    private var majorResource: String = "PLAYER_LANDING"
    /**
     * Replaced in onCreate by playerId, then by a non-blank MINOR_RESOURCE extra if one is
     * present.
     */
    private var minorResource: String = ""


    /**
     * Intent extra keys read by onCreate.
     */
    companion object{
        const val PLAYER_ID = "playerId"
        const val MAJOR_RESOURCE = "majorResource"
        const val MINOR_RESOURCE = "minorResource"
    }



    private lateinit var playerName: TextView
    private lateinit var playerFeatureImage: ImageView
    private lateinit var playerHeroImage: ImageView
    private lateinit var playerStat1Label: TextView
    private lateinit var playerStat2Label: TextView
    private lateinit var playerStat3Label: TextView
    private lateinit var playerStat1Value: TextView
    private lateinit var playerStat2Value: TextView
    private lateinit var playerStat3Value: TextView

    private lateinit var moreInfoButton: ViewGroup
    private lateinit var playerStat1Container: ViewGroup
    private lateinit var playerStat2Container: ViewGroup
    private lateinit var playerStat3Container: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?){
        // A missing or blank extra leaves playerId as the empty string, so "   " keeps "".
        if(intent.hasExtra(PLAYER_ID)){
            if(intent.getStringExtra(PLAYER_ID)?.isNotBlank()!!){
                playerId = intent.getStringExtra(PLAYER_ID).toString()
            }
        }

        if (intent.hasExtra(MAJOR_RESOURCE)) {
            if (intent.getStringExtra(MAJOR_RESOURCE)?.isNotBlank()!!) {
                majorResource = intent.getStringExtra(MAJOR_RESOURCE).toString()
            }
        }
        // Fallback: with playerId "123" and no MINOR_RESOURCE extra, minorResource becomes "123".
        minorResource = playerId
        if (intent.hasExtra(MINOR_RESOURCE)) {
            if (intent.getStringExtra(MINOR_RESOURCE)?.isNotBlank()!!) {
                minorResource = intent.getStringExtra(MINOR_RESOURCE).toString()
            }
        }

        // Extras are read above this call, so the analytics fields are already set when the base
        // class's onCreate runs.
        super.onCreate(savedInstanceState)

        setContentView(R.layout.redesign_player_page)
        context = this

        playerName = findViewById(R.id.redesign_player_page_player_name)
        playerFeatureImage = findViewById(R.id.redesign_player_page_player_feature_image)
        playerHeroImage = findViewById(R.id.redesign_player_page_player_hero_image)
        playerStat1Label = findViewById(R.id.redesign_player_page_player_stat1_label)
        playerStat1Value = findViewById(R.id.redesign_player_page_player_stat1_value)
        playerStat2Label = findViewById(R.id.redesign_player_page_player_stat2_label)
        playerStat2Value = findViewById(R.id.redesign_player_page_player_stat2_value)
        playerStat3Label = findViewById(R.id.redesign_player_page_player_stat3_label)
        playerStat3Value = findViewById(R.id.redesign_player_page_player_stat3_value)
        moreInfoButton = findViewById(R.id.redesign_player_page_view_more_button)

        playerStat1Container = findViewById(R.id.redesign_player_page_player_stat1_container)
        playerStat2Container = findViewById(R.id.redesign_player_page_player_stat2_container)
        playerStat3Container = findViewById(R.id.redesign_player_page_player_stat3_container)

        launch {
            // With playerId "123" the request goes to base_url + "/Stats/Player/123"; with an
            // empty playerId the URL ends in "/Stats/Player/".
            val url = getString(R.string.base_url) + "/Stats/Player/" +  playerId
            postShowSpinner()
            val coroutineNetworkingManager = CoroutineNetworkingManager.Builder(url).setDefaultParamaters(true).setGeoParamaters(true).build()
            // The fetch result is cast to a nullable PlayerData; a null result makes populateViews
            // do nothing.
            populateViews(coroutineNetworkingManager.fetchDataFromUrl(PlayerData::class.java) as PlayerData?)
            // Runs only after populateViews returns, so the spinner covers both the network wait
            // and the view filling.
            postHideSpinner()
        }

    }

    /**
     * Fills the header, up to three stat slots and the more-info click handler from playerData;
     * when playerData is null, no view is changed.
     */
    fun populateViews(playerData: PlayerData?){
        if(playerData != null) {
            // The hero image is loaded only for a non-blank URL, so a null or empty URL leaves the
            // image as the layout defines it.
            if (!playerData.player_card.fullFeatureImageUrl.isNullOrBlank()) {
                Picasso.get().load(playerData.player_card.fullFeatureImageUrl)
                    .into(playerHeroImage)
            }

            playerName.text = playerData.player_card.name

                // Each slot i is filled and shown only when leaderStats has more than i entries;
                // with two entries, slots 1 and 2 are shown and slot 3 is left as it is.
                if(playerData.leaderStats.size > 0) {
                    playerStat1Label.text = playerData.leaderStats[0].statName
                    playerStat1Value.text = playerData.leaderStats[0].statValueShort
                    playerStat1Container.show()
                }
                if(playerData.leaderStats.size > 1) {
                    playerStat2Label.text = playerData.leaderStats[1].statName
                    playerStat2Value.text = playerData.leaderStats[1].statValueShort
                    playerStat2Container.show()
                }
                if(playerData.leaderStats.size > 2) {
                    playerStat3Label.text = playerData.leaderStats[2].statName
                    playerStat3Value.text = playerData.leaderStats[2].statValueShort
                    playerStat3Container.show()
                }

            // The listener receives the loaded data and this activity.
            moreInfoButton.setOnClickListener(PopulateViewsOnClickListener(playerData, this))
        }
    }

    /**
     * Returns the intent value or the "PLAYER_LANDING" default chosen in onCreate.
     */
    override fun getAnalyticsMajorString(): String {
        return majorResource
    }

    /**
     * Returns the intent value or the player id chosen in onCreate.
     */
    override fun getAnalyticsMinorString(): String {
        return minorResource
    }

    override fun onDestroy() {
        // Cancels the scope before the base teardown.
        cancel()
        super.onDestroy()
    }

}
