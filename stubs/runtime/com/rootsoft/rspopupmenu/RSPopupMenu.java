// Stand-in for Rootsoft's RSPopupMenu library (an android.widget.PopupMenu anchored to a view).
package com.rootsoft.rspopupmenu;

import android.view.View;
import android.widget.PopupMenu;

import anywheresoftware.b4a.BA;

public class RSPopupMenu {
    private PopupMenu menu;

    /** Events: {eventName}_MenuItemClick (ItemId As Int) As Boolean, {eventName}_Dismiss. */
    public void Initialize(BA ba, String eventName, View anchor) {
        String ev = eventName.toLowerCase(BA.cul);
        menu = new PopupMenu(ba.activity != null ? ba.activity : anchor.getContext(), anchor);
        menu.setOnMenuItemClickListener(item -> {
            Object r = ba.raiseEvent(this, ev + "_menuitemclick", item.getItemId());
            return r instanceof Boolean && (Boolean) r;
        });
        menu.setOnDismissListener(m -> ba.raiseEvent(this, ev + "_dismiss"));
    }

    public void AddMenuItem(int itemId, int order, String title) {
        menu.getMenu().add(0, itemId, order, title);
    }

    /** Shows the menu; like the library, it needs Initialize first. */
    public void Show() {
        if (menu == null) throw new IllegalStateException("RSPopupMenu was not initialized");
        menu.show();
    }
}
