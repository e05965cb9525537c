package com.belravel.common.android.ui.menu.side;

import com.belravel.common.android.ui.menu.NavigationMenuEntry;

/**
 * The app's menu of features. Its rows are shared with the pages that show a menu inside them
 * (SubMenuActivity).
 */
public final class SideNavigationMenu {
    private SideNavigationMenu() {
    }

    /** One row of a menu: an entry shown as a heading, a plain item or an item with an image. */
    public static class MenuRow {
        public enum RowType { HEADER, ITEM, IMAGE }

        public final NavigationMenuEntry entry;
        public final RowType row_type;

        public MenuRow(NavigationMenuEntry entry, RowType rowType) {
            this.entry = entry;
            this.row_type = rowType;
        }
    }
}
