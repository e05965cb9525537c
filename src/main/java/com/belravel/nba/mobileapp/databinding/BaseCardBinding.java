package com.belravel.nba.mobileapp.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobile.home.cards.CardItem;
import com.belravel.nba.mobile.home.cards.CardStyle;
import com.belravel.nba.mobileapp.BR;
import com.belravel.nba.mobileapp.R;
import com.squareup.picasso.Picasso;

/**
 * The binding that the media, event and stats card layouts share. Their variables are item (a
 * CardItem) and style (a CardStyle); the views, each optional in a layout: card_image (the item's
 * image), card_title (its title, in the style's primary text colour), card_subtitle and
 * card_description (in the secondary colour). A text view whose text is empty is hidden; a null
 * item empties them all and the image.
 */
public abstract class BaseCardBinding extends ViewDataBinding {
    public final ImageView cardImage;
    public final TextView cardTitle;
    public final TextView cardSubtitle;
    public final TextView cardDescription;

    protected CardItem mItem;
    protected CardStyle mStyle;

    protected BaseCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        cardImage = root.findViewById(R.id.card_image);
        cardTitle = root.findViewById(R.id.card_title);
        cardSubtitle = root.findViewById(R.id.card_subtitle);
        cardDescription = root.findViewById(R.id.card_description);
    }

    public void setItem(CardItem item) {
        mItem = item;
        requestRebind();
    }

    public void setStyle(CardStyle style) {
        mStyle = style;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.item) {
            setItem((CardItem) value);
        } else if (variableId == BR.style) {
            setStyle((CardStyle) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        if (mItem != null) {
            text(cardTitle, mItem.getTitle());
            text(cardSubtitle, mItem.getSubtitle());
            text(cardDescription, mItem.getDescription());
            if (cardImage != null && !TextUtils.isEmpty(mItem.getImageUrl())) {
                Picasso.get().load(mItem.getImageUrl()).into(cardImage);
            }
        } else {
            text(cardTitle, null);
            text(cardSubtitle, null);
            text(cardDescription, null);
            if (cardImage != null) {
                Picasso.get().cancelRequest(cardImage);
                cardImage.setImageDrawable(null);
            }
        }
        if (mStyle != null) {
            int primary = mStyle.getCardPrimaryTextColor(getRoot().getContext());
            int secondary = mStyle.getCardSecondaryTextColor(getRoot().getContext());
            if (cardTitle != null) cardTitle.setTextColor(primary);
            if (cardSubtitle != null) cardSubtitle.setTextColor(secondary);
            if (cardDescription != null) cardDescription.setTextColor(secondary);
        }
    }

    private static void text(TextView view, String text) {
        if (view == null) return;
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
