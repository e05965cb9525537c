/*
 * Shows an account representative card with a headshot, name, title, phone and email. Tapping the
 * phone or email row asks for confirmation before opening the dialer or a send chooser. bind
 * applies the card style first. It then either asks the loader for data, when the card has no
 * account rep item yet, or binds the item it has. Binding also stores that information in the
 * shared MemberInfoSingleton and overrides the card's analytics minor type. The color overrides
 * route the style's colors to the text views and carets.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog

import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.hub.data.Information
import com.belravel.nba.mobile.hub.data.MemberInfoSingleton
import com.belravel.nba.mobileapp.R

import de.hdodenhof.circleimageview.CircleImageView

class CardAccountRepH12ViewHolder(itemView: View, private val loader: RecyclerViewDataLoader?) : BaseViewHolder(itemView) {

    private val repImage: CircleImageView = itemView.findViewById(R.id.card_rep_image)
    private val repName: TextView = itemView.findViewById(R.id.card_rep_name)
    private val repTitle: TextView = itemView.findViewById(R.id.card_rep_title)
    private val repPhoneContainer: View = itemView.findViewById(R.id.card_rep_phone_container)
    private val repPhoneText: TextView = itemView.findViewById(R.id.card_rep_phone_text)
    private val repPhoneIcon: ImageView = itemView.findViewById(R.id.card_rep_phone_icon)
    private val repPhoneCaret: ImageView = itemView.findViewById(R.id.card_rep_phone_caret)
    private val cardDivider: View = itemView.findViewById(R.id.card_rep_divider)
    private val repEmailContainer: View = itemView.findViewById(R.id.card_rep_email_container)
    private val repEmailIcon: ImageView = itemView.findViewById(R.id.card_rep_email_icon)
    private val repEmailText: TextView = itemView.findViewById(R.id.card_rep_email_text)
    private val repEmailCaret: ImageView = itemView.findViewById(R.id.card_rep_email_caret)

    override fun bind(card: ShadowCard) {

        val style = card.style
        // Styling runs before the data check, so it is applied even while the rep data is still
        // pending.
        updateStyling(style)

        //init view
        if (Card.getAccountRepItem(card) == null) {
            // With a null loader nothing is requested. The views are not reset on this path
            // either, so a recycled holder keeps whatever an earlier bind put in them.
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getAccountRepItem(card)?.let {
                bindSSOProfileData(it, card)
            }
        }
    }

    private fun bindSSOProfileData(information: Information, card: ShadowCard) {
        // The singleton is overwritten on every bind, so it holds the information from whichever
        // card was bound most recently.
        MemberInfoSingleton.setInformation(information)
        val member = information.member
        val contact = member.contact

        // An empty headshot URL skips the load and clears the image, so a recycled view does not
        // keep the image it showed before.
        if (contact.headshotUrl.isNotEmpty()) {
            Picasso.get().load(contact.headshotUrl).into(repImage)
        } else {
            Picasso.get().cancelRequest(repImage)
            repImage.setImageDrawable(null)
        }

        repName.text = contact.name
        repTitle.text = contact.title

        // TextUtils.isEmpty treats null and "" alike, so a missing title hides the row instead of
        // leaving an empty gap.
        if (!TextUtils.isEmpty(contact.title)) {
            repTitle.show()
            repTitle.text = contact.title
        } else {
            repTitle.hide()
        }

        repPhoneText.text = contact.phone
        repEmailText.text = contact.email

        // The listeners are replaced on each bind and capture this bind's contact, so a recycled
        // view dials or emails the current representative.
        repPhoneContainer.setOnClickListener { view ->
            val ctx = view.context
            AlertDialog.Builder(ctx)
                    .setTitle("Call your account Rep")
                    .setMessage("Are you sure you want call this contact?")

                    .setPositiveButton(android.R.string.yes) { _, _ ->
                        val intent = Intent(Intent.ACTION_DIAL)
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        intent.data = Uri.parse("tel:${contact.phone}")
                        context.startActivity(intent)
                    }
                    .setNegativeButton(android.R.string.no) { di, _ -> di.cancel() }.show()
        }

        repEmailContainer.setOnClickListener { view ->
            val ctx = view.context
            AlertDialog.Builder(ctx)
                    .setTitle("Email your account Rep")
                    .setMessage("Are you sure you want to send an email to this contact?")

                    .setPositiveButton(android.R.string.yes) { _, _ ->
                        val intent = Intent(Intent.ACTION_SEND)
                        // With ACTION_SEND and a plain text type, the system offers any app that
                        // accepts text. EXTRA_EMAIL expects an array of recipient addresses, here
                        // holding just the one.
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(contact.email))
                        context.startActivity(intent)
                    }
                    .setNegativeButton(android.R.string.no) { di, _ -> di.cancel() }.show()
        }

        // The minor type is built from the card's content type, analytics id and carousel
        // position, with an empty final argument.
        val typeMinor = cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, "")
        overrideAnalyticsTypeMinor(typeMinor)
    }

    /**
     * All three contact text views take the primary color; the title uses the secondary color
     * instead.
     */
    override fun updateCardPrimaryTextColor(@ColorInt color: Int) {
        repName.setTextColor(color)
        repPhoneText.setTextColor(color)
        repEmailText.setTextColor(color)
    }

    override fun updateCardSecondaryTextColor(@ColorInt color: Int) {
        repTitle.setTextColor(color)
    }

    /**
     * Only the two carets are tinted here. The phone and email icons keep their own colors.
     */
    override fun updateCardPrimaryTintColor(@ColorInt color: Int) {
        repPhoneCaret.setColorFilter(color)
        repEmailCaret.setColorFilter(color)
    }
}
