/*
 * A plain holder that keeps the inflated widget row and adds no fields.
 */
package com.belravel.nba.mobile.melmetix

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MelmeTixWidgetViewHolder(view: View): RecyclerView.ViewHolder(view)
