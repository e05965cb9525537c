package com.belravel.nba.mobile.widget;

/**
 * A slot of the home screen widget: what it shows and the id of its content (a media item, or the
 * game whose box score it shows).
 */
public class WidgetView {
    public final WidgetViewType type;
    public final String id;

    public WidgetView(WidgetViewType type, String id) {
        this.type = type;
        this.id = id;
    }
}
