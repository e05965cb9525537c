/*
 * Draws one depth chart position as a fixed 40dp square tile holding an inflated TextView with its
 * label. Clicks on that TextView are forwarded to the single stored listener with the tile itself
 * as the clicked view, and select and deselect swap the text view's background between two
 * drawables.
 */
package com.belravel.nba.mobile.depth;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belravel.nfl.bills.R;

/**
 * View which is used as each depth chart tile; it can be shown as selected or deselected.
 * 
 */
public class DepthChartIcon extends FrameLayout implements View.OnClickListener{

	private OnClickListener listener;
	private Context context;
	
	private String text;
	private String id;
	
	private View content;
	
	public DepthChartIcon(Context context, String text, String id){
		super(context);
		this.context = context;

		this.text = text;
		this.id = id;
		populate();
	}
	
	public String getText(){
		return text;
	}
	
	public String getIconId(){
		return id;
	}

	private void populate(){
		this.removeAllViews();

		TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.depth_chart_icon, null);

		tv.setText(text);
		tv.setOnClickListener(this);

		content = (View) tv;

		this.addView(content);

		postInvalidate();
	}

	/**
	 * Replaces View's own listener registration: the listener is only stored, and only clicks on
	 * the inner text view reach it.
	 */
	public void setOnClickListener(OnClickListener l){
		listener = l;
	}

	public void select(){
		content.setBackgroundResource(R.drawable.depth_button_tap);
	}

	public void deselect(){
		content.setBackgroundResource(R.drawable.depth_button_state);
	}

	//Hashes by label text
	public int hashCode(){
		return text.hashCode();
	}

	public boolean equals(Object o){
		if(!(o instanceof DepthChartIcon)){
			return false;
		}else{
			// Two icons are equal when their ids match.
			return ((DepthChartIcon)o).id.equals(id);
		}
	}


	public void onClick(View v) {
		if(listener != null){
			listener.onClick(this);
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		int dimDp = 40;
		// Both incoming measure specs are overridden with 40dp converted to pixels, for example 80
		// pixels at a display density of 2.0.
		int dimDpToPx = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimDp, getResources().getDisplayMetrics()));

		width = dimDpToPx;
		height = dimDpToPx;

		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
