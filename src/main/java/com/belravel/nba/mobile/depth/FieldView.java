/*
 * Lays out a grid of tappable DepthChartIcon views, one per non-null id in a row-major id array,
 * and keeps track of one selected icon. The public init stores the ids, an id-to-label map and a
 * default label. It then rebuilds the grid in populate, and selectDefault selects the icon whose
 * label matches and reports its id to the OnPositionClickListener. Taps go through onClick and
 * setSelection, which notify the listener only when the selection actually changes.
 */
package com.belravel.nba.mobile.depth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belravel.common.android.util.DLog;
import com.belravel.nfl.bills.R;

import java.util.Map;

public class FieldView extends FrameLayout implements View.OnClickListener {

    private Map<String, String> labels;

    private Context context;
    /**
     * The selected icon survives populate, so selectDefault deselects it before switching to the
     * new default.
     */
    private DepthChartIcon selected_icon = null;
    /**
     * This is the icon whose label equals default_entry, and it is reset to null on every rebuild.
     */
    private DepthChartIcon default_icon = null;
    private String default_entry;
    private String[][] ids; //first index is row
    private boolean isRedesign;

    public FieldView(Context context) {
        super(context);
        init(context);
    }

    public FieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Labels are still null when a constructor runs, so this call returns at once; the grid is
        // first built by the public init.
        populate();
    }

    public void init(String[][] ids, Map<String, String> labels, String default_entry) {
        this.labels = labels;
        this.default_entry = default_entry;
        this.ids = ids;
        populate();
        selectDefault();
    }

    private void populate() {
        if(labels == null) return;

        // Clears any earlier grid, so repeated init calls replace the rows rather than stacking
        // new ones under old ones.
        super.removeAllViews();
        default_icon = null;

        LayoutInflater layout_inflater = LayoutInflater.from(context);

        View field_view;
        if (isRedesign) {
            field_view = layout_inflater.inflate(R.layout.redesign_depth_chart_field_view, null);
        } else {
            field_view = layout_inflater.inflate(R.layout.depth_chart_field_view, null);
        }
        LinearLayout layout = (LinearLayout)field_view.findViewById(R.id.field_view_table);
        // One params object is shared by every icon. Weight 1 splits each row's width evenly, so
        // three icons in a row each get a third after the 20px side margins.
        LinearLayout.LayoutParams icon_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        icon_params.setMargins(20, 0, 20, 30);

        for(int i = 0; i < ids.length; i++) {
            LinearLayout sub_layout = new LinearLayout(context);
            sub_layout.setOrientation(LinearLayout.HORIZONTAL);

            // Every row but the last gets 7px of bottom padding to space the rows apart.
            if(i != ids.length - 1){
                sub_layout.setPadding(0, 0, 0, 7);
            }

            for(int j = 0; j < ids[i].length; j++) {
                String id = ids[i][j];
                // A null id leaves no icon and no gap, so rows can show different numbers of
                // icons.
                if(id != null) {
                    String player_pos_label = labels.get(id);
                    if(player_pos_label == null) {
                        DLog.v("Depth Chart field view: Obtained a null label");
                        // A missing label becomes empty text, which the check below turns into an
                        // invisible placeholder that still takes up space.
                        player_pos_label = "";
                    }
                    DepthChartIcon icon = new DepthChartIcon(context, player_pos_label, id);
                    icon.setOnClickListener(this);
                    sub_layout.addView(icon, icon_params);
                    sub_layout.setGravity(Gravity.CENTER_HORIZONTAL);

                    //An empty label means this icon is in an "empty" line.
                    //show this as blank space to compensate for the larger name length of other labels
                    if(icon.getText().length() == 0) icon.setVisibility(View.INVISIBLE);

                    //save the default icon
                    if(player_pos_label.equals(default_entry)) {
                        // The match is on label text, not id. If several icons share the label,
                        // the last one in row order wins.
                        default_icon = icon;
                    }

                }
            }
            layout.addView(sub_layout);
        }
        super.addView(field_view);
    }

    @Override
    public void onClick(View v) {
        if(v instanceof DepthChartIcon) {
            DepthChartIcon icon = (DepthChartIcon)v;
            // setSelection returns false when the tapped icon is already selected, so repeat taps
            // do not notify the listener again.
            if(setSelection(icon) && position_click_listener != null) {
                position_click_listener.onPositionClick(icon.getIconId());
            }
        }
    }

    OnPositionClickListener position_click_listener;
    public void setOnPositionClickListener(OnPositionClickListener x) {
        position_click_listener = x;
        // The listener is called at once with the current id, or with null if nothing is selected,
        // so x must not be null.
        position_click_listener.onPositionClick(selected_icon == null? null : selected_icon.getIconId());
    }

    public void selectDefault() {
        if(selected_icon != null) {
            selected_icon.deselect();
        }
        selected_icon = default_icon;
        if(selected_icon != null) selected_icon.select();

        if(position_click_listener != null) {
            // Reports null when no label matched default_entry.
            position_click_listener.onPositionClick(default_icon == null? null : default_icon.getIconId());
        }
    }

    private boolean setSelection(DepthChartIcon icon) {
        if(icon != null && icon.equals(selected_icon)) return false;
        if(selected_icon != null) selected_icon.deselect();
        selected_icon = icon;
        icon.select();
        return true;
    }

    public String getSelection() {
        if(selected_icon == null) return null;
        // Returns the selected icon's label text, not its id.
        return selected_icon.getText();
    }

    public void setIsRedesign(boolean isRedesign) {
        // This flag is read only in populate, so it must be set before init to pick the redesign
        // layout.
        this.isRedesign = isRedesign;
    }
}
