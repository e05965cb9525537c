package com.belravel.nfl.mobile.widget;

import com.belravel.nba.mobile.widget.AppWidgetV2;

/**
 * The NFL apps' home screen widget: AppWidgetV2 under the provider name that NFL apps register, so
 * the widget's broadcasts and alarms (see AppWidgetV2.getWidgetClass) come back to it.
 */
public class NFLAppWidget extends AppWidgetV2 {
}
