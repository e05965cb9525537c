package com.belravel.common.android.ui.menu.side;

/**
 * The side menu whose team rows expand. Its team icons are read from a URL made by putting the
 * team's tricode in place of the "%s" of teamIconUrlFormatString; LogoFactory sets it once the
 * logo location is known.
 */
public class ExpandableNavigationMenu {
    public static String teamIconUrlFormatString;
}
