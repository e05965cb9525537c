/*
 * Builds a title bar view from a DynamicTitleBarData configuration plus the caller's colours,
 * title text and default logo. constructTitlebar inflates one layout and fills its left, middle
 * and right image slots and an optional radio container, following the data's view types. Images
 * load through Picasso, and taps open the configured click URL through the host activity. Any
 * exception is logged and yields null instead of a view, so callers must handle a missing title
 * bar.
 */
package com.belravel.common.android.ui

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.squareup.picasso.Picasso
import com.belravel.common.android.R
import com.belravel.common.android.model.DynamicTitleBarData
import com.belravel.common.android.util.DLog

class DynamicTitlebarInflater (val activity: Activity, val data: DynamicTitleBarData){

    /**
     * Obtained once from the activity, so every inflation uses the activity's context and theme.
     */
    private val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    fun constructTitlebar(parent: ViewGroup, titleText: String, textColor: Int, backgroundColor: Int,
                           titlebarDefaultLogoResourceId: Int, radioView : View?): View? {

        try{

            // Inflated with attachToRoot false, so parent only supplies layout params and the
            // caller must add the returned view itself.
            val titleBarView = inflater.inflate(R.layout.dynamic_titlebar_layout, parent, false)
            val titleTextView: AppCompatTextView = titleBarView.findViewById(R.id.title_view)

            val leftImageView: ImageView = titleBarView.findViewById(R.id.title_bar_left_image)
            val middleIV: ImageView = titleBarView.findViewById(R.id.title_bar_middle_image)
            val rightIV: ImageView = titleBarView.findViewById(R.id.title_bar_right_image)

            val radioButtonViewGroup : ViewGroup = titleBarView.findViewById(R.id.radio_button)
            // The radio container is shown only when a view is supplied, and that view becomes its
            // child. If the view already has a parent, addView throws, and the catch below turns
            // that into a null result.
            if(radioView!=null) {
                Log.d("DynamicTitlebar", "constructTitlebar() called with enable radio ")
                radioButtonViewGroup.show()
                radioButtonViewGroup.addView(radioView)
            }

            titleBarView.setBackgroundColor(backgroundColor)

            // The left and right slots are shown only for GENERIC. Any other type leaves them as
            // the layout defines them.
            if (data.leftViewType == DynamicTitleBarData.Type.GENERIC) {
                Picasso.get()
                    .load(data.leftImageUrl)
                    .into(leftImageView)
                leftImageView.show()

                // A tap listener is set only when a click URL is present, and a tap does nothing
                // unless the activity is a YCActivity.
                if (data.leftImageClickUrl.isNotBlank()) {
                    leftImageView.setOnClickListener {
                        (activity as? YCActivity)?.open(data.leftImageClickUrl, null)
                    }
                }
            }

            if (data.rightViewType == DynamicTitleBarData.Type.GENERIC) {

                Picasso.get()
                    .load(data.rightImageUrl)
                    .into(rightIV)
                rightIV.show()

                if (data.rightImageClickUrl.isNotBlank()) {
                    rightIV.setOnClickListener {
                        (activity as? YCActivity)?.open(data.rightImageClickUrl, null)
                    }
                }

            }

            // The middle slot takes exactly one form: WORDMARK loads the caller's logo resource,
            // and GENERIC loads the data's URL. Every other type falls back to the plain text
            // title in the given colour.
            if (data.middleViewType == DynamicTitleBarData.Type.WORDMARK) {
                Picasso.get()
                    .load(titlebarDefaultLogoResourceId)
                    .into(middleIV)
                middleIV.show()

                if (data.middleImageClickUrl.isNotBlank()) {
                    middleIV.setOnClickListener {
                        (activity as? YCActivity)?.open(data.middleImageClickUrl, null)
                    }
                }
            } else if (data.middleViewType == DynamicTitleBarData.Type.GENERIC) {

                Picasso.get()
                    .load(data.middleImageUrl)
                    .into(middleIV)
                middleIV.show()

                if (data.middleImageClickUrl.isNotBlank()) {
                    middleIV.setOnClickListener {
                        (activity as? YCActivity)?.open(data.middleImageClickUrl, null)
                    }
                }
            } else {
                titleTextView.text = titleText
                titleTextView.show()
                titleTextView.setTextColor(textColor)
            }

            return titleBarView
        }catch(e:Exception){
            DLog.e("Error Inflating dynamic titlebar based of Style node",e)
        }
        return null
    }

}
