/*
 * Callback contract for list pages: setup finished, a page released, a page selected.
 */
package com.velbera.lib_base.util.recyclerview;

public interface OnRecyViewListener {

    //初始化完成
    void onInitComplete();
    //释放
    void onPageRelease(Boolean isNext, int position);

    //选中
    void onPageSelected(int position, Boolean isBottom);
}
