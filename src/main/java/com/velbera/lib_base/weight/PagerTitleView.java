/*
 * Bolds the selected tab title after the base class applies its own selection styling, and unbolds
 * it on deselection.
 */
package com.velbera.lib_base.weight;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title of a MagicIndicator: the selected title is drawn bold, the others regular.
 */
public class PagerTitleView extends SimplePagerTitleView {

    public PagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(true);
        // Changing the paint alone does not redraw the view, so it is invalidated to show the new
        // weight at once.
        invalidate();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        invalidate();
    }
}
