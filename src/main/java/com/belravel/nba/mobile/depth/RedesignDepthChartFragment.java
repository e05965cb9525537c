/*
 * Shows a football depth chart. The loading base class fetches DepthChartData for the team id
 * taken from the arguments, and onDataAvailable wires up the Offense, Defense and Special
 * selectors. selectTeam swaps the current Team and re-initialises the FieldView with that team's
 * ids, labels and default position label, and the FieldView then calls back onPositionClick with
 * the default icon's id. onPositionClick looks up the Position, and populatePlayers fills the
 * player list with one card per player in the layout picked by the card preset. Tapping a card
 * opens its clickthrough URL or the player screen.
 */
package com.belravel.nba.mobile.depth;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobile.depth.data.DepthChartData;
import com.belravel.nba.mobile.depth.data.Player;
import com.belravel.nba.mobile.depth.data.Position;
import com.belravel.nba.mobile.depth.data.Team;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RedesignDepthChartFragment extends RxLoadingFragment<DepthChartData> implements OnPositionClickListener {

    public static final String EXTRA_TEAM_ID = "depth chart activity extra team id";
    public static final String PLAYER_CARD_PRESET = "player card preset";

    private Team team;
    private DepthChartData data;
    private String teamId, playerCardPreset;
    private SelectedTeam selectedTeam = null;
    private Map<View, String> player_stats_buttons;
    private Map<Player, ImageView> player_thumb_views;
    private LinearLayout player_frame;
    private FontTextView selectorLeft;
    private FontTextView selectorCenter;
    private FontTextView selectorRight;
    private FieldView field;

    /**
     * The arguments carry the team id and the card preset so they are restored with the fragment;
     * onCreate reads them back.
     */
    public static RedesignDepthChartFragment getInstance(String teamId, String playerCardPreset) {
        RedesignDepthChartFragment fragment = new RedesignDepthChartFragment();

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TEAM_ID, teamId);
        bundle.putString(PLAYER_CARD_PRESET, playerCardPreset);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(getArguments()!=null) {
            teamId = getArguments().getString(EXTRA_TEAM_ID);
            // A missing preset becomes an empty string, which populatePlayers routes to the
            // default card layout.
            this.playerCardPreset = getArguments().getString(PLAYER_CARD_PRESET,"");
        }
        player_thumb_views = new HashMap<> ();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.redesign_depth_chart_fragment,container,false);

        player_frame = (LinearLayout) v.findViewById(R.id.depth_chart_activity_flinger);
        field = (FieldView) v.findViewById(R.id.depth_chart_activity_field);
        // Registering calls onPositionClick at once with null. team is still null at that point,
        // so the call returns without effect.
        field.setOnPositionClickListener(this);
        // This is set here, before any data arrives, because FieldView reads it only when init
        // rebuilds the grid.
        field.setIsRedesign(true);

        selectorLeft = (FontTextView) v.findViewById(R.id.gamestats_activity_titlebar_segmented_left);
        selectorCenter = (FontTextView) v.findViewById(R.id.gamestats_activity_titlebar_segmented_center);
        selectorRight = (FontTextView) v.findViewById(R.id.gamestats_activity_titlebar_segmented_right);

        return  v;
    }

    @Override
    protected void onDataAvailable(DepthChartData data) {
        this.data = data;

        selectorLeft.setText("OFFENSE");
        selectorLeft.setOnClickListener(this);

        selectorCenter.setText("DEFENSE");
        selectorCenter.setOnClickListener(this);

        selectorRight.setText("SPECIAL");
        selectorRight.setOnClickListener(this);

        // Marks Offense as selected and builds its field; the selection is cleared first because
        // selectTeam ignores a team that is already selected.
        setSegButtons(SelectedTeam.Offense);
        selectedTeam = null;
        selectTeam(SelectedTeam.Offense);
    }

    private View getPlayerView(Player player, String position_name) {
        View player_view = inflate.inflate(R.layout.roster_player_nfl, null, false);

        TextView number = (TextView) player_view.findViewById(R.id.roster_player_number);
        // Number and position share one line with two spaces between them; for example, number 12
        // and position QB give "12  QB".
        number.setText(player.number + "  "+ position_name);

        ((TextView)player_view.findViewById(R.id.roster_player_name)).setText(player.name);

        DLog.v("stat1 = " + player.stat1);

        format.formatTextView(player_view, R.id.roster_player_stat1, player.stat1, true);
        format.formatTextView(player_view, R.id.roster_player_stat2, player.stat2, true);

        ImageView thumb_view = (ImageView) player_view.findViewById(R.id.roster_player_thumb);
        // Images are loaded only while the fragment is attached to an activity.
        if(getActivity()!=null) {
            Picasso.get()
                    .load(player.image_url)
                    .into(thumb_view);
        }

        return player_view;
    }

    private View getF2PlayerView (Player player, String position_name) {
        View player_view = inflate.inflate(R.layout.card_roster_f2_player_layout, null);

        TextView position = player_view.findViewById(R.id.card_roster_player_position);
        TextView name = player_view.findViewById(R.id.card_roster_player_name);
        TextView info = player_view.findViewById(R.id.card_roster_player_info);
        ImageView image = player_view.findViewById(R.id.card_roster_player_image);
        player_view.setBackgroundColor(Color.WHITE);
        name.setText(player.name);
        position.setText(position_name);
        // The position name is shown at 15% opacity.
        position.setAlpha(0.15f);
        // The info line joins number, height and weight; for example, number 12, height 6-2 and
        // weight 210 give "#12 6-2, 210".
        info.setText("#"+player.number+" "+player.height+", "+player.weight);
        if(getActivity() != null){
            Picasso.get().load(player.image_url).into(image);
        }
        return player_view;
    }

    private View getF35PlayerView (Player player, String position_name) {
        View player_view = inflate.inflate(R.layout.card_roster_f35_player_layout, null);

        TextView position = player_view.findViewById(R.id.card_roster_player_position);
        TextView name = player_view.findViewById(R.id.card_roster_player_name);
        TextView info = player_view.findViewById(R.id.card_roster_player_info);
        TextView number = player_view.findViewById(R.id.card_roster_player_number);
        ImageView image = player_view.findViewById(R.id.card_roster_player_image);
        player_view.setBackgroundColor(Color.WHITE);
        name.setText(player.name);
        // This layout shows the number in its own view, so the info line below carries only height
        // and weight.
        number.setText(player.number);
        position.setText(position_name);
        position.setAlpha(0.15f);
        info.setText(player.height+", "+player.weight);
        if(getActivity() != null){
            Picasso.get().load(player.image_url).into(image);
        }
        return player_view;
    }

    @Override
    public void onClick(View v) {
        if(v.equals(selectorCenter)) {
            selectTeam(SelectedTeam.Defense);
        } else if(v.equals(selectorLeft)) {
            selectTeam(SelectedTeam.Offense);
        } else if(v.equals(selectorRight)) {
            selectTeam(SelectedTeam.Special);
        }
        // Every click, whether on a selector or not, is then passed to the superclass handler.
        super.onClick(v);
    }

    private void populatePlayers(Position pos, String pos_name) {
        player_stats_buttons = new HashMap<>();
        // Old cards and thumb mappings are cleared before the null check, so a null position
        // leaves an empty list.
        player_frame.removeAllViews();
        player_thumb_views.clear();
        if(pos == null) {
            DLog.v("Positoin is null in populatePlayers()");
            return;
        }
        for(final Player player : pos.players){
            View player_view;
            // "F2" and "F35" pick their own card layouts; any other preset gets the default roster
            // row.
            switch (playerCardPreset) {
                case "F2":
                    player_view = getF2PlayerView(player, pos_name);
                    break;
                case "F35":
                    player_view = getF35PlayerView(player, pos_name);
                    break;
                default:
                    player_view = getPlayerView(player, pos_name);
                    break;
            }
            player_frame.addView(player_view);
            // Each listener captures its own player. A non-empty clickthrough URL is resolved
            // first; otherwise PlayerActivity opens for player.id. Nothing happens once the
            // fragment is detached from its activity.
            View.OnClickListener on_player_click = v -> {
                if(getActivity() != null) {
                    if(!TextUtils.isEmpty(player.getCardData().getClickthroughURL())) {
                        YCUrlResolver.get().resolveUrl(player.getCardData().getClickthroughURL(), getActivity());
                    } else {
                        startActivity(PlayerActivity.getIntent(getActivity(), player.id));
                    }
                }
            };

            player_view.setOnClickListener(on_player_click);
        }
    }

    @Override
    public void onPositionClick(String position_id) {
        DLog.v("Calling onPositionClick for pos: " + position_id);
        // Ignores calls made before data is loaded, including the one made when the listener is
        // registered.
        if(team == null) return;
        Position pos = team.positions.get(position_id);
        // An unknown id leaves the current player list in place.
        if(pos != null) {
            populatePlayers(pos, pos.name);
        }
    }

    private void selectTeam(SelectedTeam x) {
        // Re-selecting the current team does nothing, so tapping the active selector does not
        // rebuild the field.
        if(x.equals(selectedTeam)) return;
        selectedTeam = x;

        switch (selectedTeam) {
            case Offense:
                // team is assigned before field.init because init ends in selectDefault. That
                // calls onPositionClick, which reads team to fill in the default position's
                // players.
                team = data.offense;
                // The default is passed as a label rather than an id because FieldView matches it
                // against icon labels; here it is the QB entry.
                field.init(team.getIds(), team.labels, team.getPositionLabel("QB"));
                setSegButtons(SelectedTeam.Offense);
                break;
            case Defense:
                team = data.defense;
                field.init(team.getIds(), team.labels, team.getPositionLabel("LDE"));
                setSegButtons(SelectedTeam.Defense);
                break;
            case Special:
                team = data.special;
                field.init(team.getIds(), team.labels, team.getPositionLabel("KR"));
                setSegButtons(SelectedTeam.Special);
                break;
        }
    }

    private void setSegButtons(SelectedTeam paramSelectedTeam) {
        // For each team, exactly one of the three selectors is marked selected.
        switch (paramSelectedTeam) {
            case Offense:
                selectorLeft.setSelected(true);
                selectorCenter.setSelected(false);
                selectorRight.setSelected(false);
                break;
            case Defense:
                selectorLeft.setSelected(false);
                selectorCenter.setSelected(true);
                selectorRight.setSelected(false);
                break;
            case Special:
                selectorLeft.setSelected(false);
                selectorCenter.setSelected(false);
                selectorRight.setSelected(true);
                break;
        }
    }

    @Override
    protected Class<DepthChartData> getClazz() {
        // Matches the generic type argument given to RxLoadingFragment.
        return DepthChartData.class;
    }

    @Override
    public  void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.just(getResources().getString(R.string.LOADING_PATH_DEPTH));
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        // A missing team id is sent as an empty string, so the observable always emits exactly one
        // value.
        if(teamId == null) {
            return Observable.just("");
        } else {
            return Observable.just(teamId);
        }
    }

    @Override
    public int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_depth;
    }

    @Override
    public boolean shouldAutoUpdate() {
        return true;
    }

    private enum SelectedTeam {
        Offense, Defense, Special
    }
}
