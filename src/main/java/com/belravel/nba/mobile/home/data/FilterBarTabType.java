package com.belravel.nba.mobile.home.data;

/** How the home lists' filter buttons look: icon and label, or label only. */
public enum FilterBarTabType { ICON, TEXT }
