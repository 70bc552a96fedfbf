// Stand-in for XPopup (com.lxj.xpopup), written from this project's callers.
package com.lxj.xpopup.interfaces;

/** Called with the position and text of the tapped row of a list popup. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
