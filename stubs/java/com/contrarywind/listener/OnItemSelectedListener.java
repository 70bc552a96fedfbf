// Stand-in for WheelView (com.contrarywind), written from this project's callers.
package com.contrarywind.listener;

/** Called with the centred item's index when a wheel comes to rest after a scroll. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
