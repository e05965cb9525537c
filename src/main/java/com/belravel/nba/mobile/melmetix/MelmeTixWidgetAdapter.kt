/*
 * Shows engagement widgets from the public, mutable widgetList in a RecyclerView. Each row
 * inflates the widget item layout, and its WidgetView is bound to the widget through the SDK.
 * Callers fill widgetList and must notify the adapter themselves.
 */
package com.belravel.nba.mobile.melmetix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melmetix.engagementsdk.EngagementSDK
import com.melmetix.engagementsdk.MelmeTixWidget
import com.melmetix.engagementsdk.widget.view.WidgetView
import com.belravel.nfl.bills.R

class MelmeTixWidgetAdapter(private val engagementSDK: EngagementSDK): RecyclerView.Adapter<MelmeTixWidgetViewHolder>() {

    val widgetList = ArrayList<MelmeTixWidget>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MelmeTixWidgetViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.live_like_widget_item, parent, false)
        return MelmeTixWidgetViewHolder(itemView)
    }

    /**
     * The view type is the hash of the widget id, or the position when the id is null, so holders
     * are reused only between rows of equal type.
     */
    override fun getItemViewType(position: Int): Int {
        return widgetList[position].id?.hashCode() ?: position
    }

    override fun onBindViewHolder(holder: MelmeTixWidgetViewHolder, position: Int) {
        val widget = widgetList[position]
        holder.itemView.findViewById<WidgetView>(com.belravel.nba.mobileapp.R.id.live_like_widget_view)
            .displayWidget(engagementSDK, widget)
    }

    override fun getItemCount(): Int {
        return widgetList.size
    }
}
