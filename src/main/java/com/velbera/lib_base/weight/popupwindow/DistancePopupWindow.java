/*
 * Shows a fixed-width list of PopMode options in an inner PopupWindow dropped below an anchor
 * view. Tapping an item marks it as the only selected entry, reports its position and closes the
 * window. Display goes through the inner window field, not through this PopupWindow itself.
 * showPopView and hidePopView do nothing until setDropDownBtn supplies the anchor.
 */
package com.velbera.lib_base.weight.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.PopMode;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.PopTodayWindowAdapter;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;

import java.util.List;

public class DistancePopupWindow extends PopupWindow {
    private View mView;
    private PopTodayWindowAdapter adapter;
    private PopTodayWindowAdapter.onListener itemListener;
    private List<PopMode> mData;
    /**
     * Width in dp, converted to pixels when the inner window is created.
     */
    private int width = 100;
    private PopupWindow window;
    private onListener listener;
    /**
     * The activity is used for inflation, colors and the window alpha reset on dismiss.
     */
    private Activity mContext;
    private RecyclerView mRecyclerview;
    private View asDropDownView;

    public DistancePopupWindow(Context context, Activity activity, List<PopMode> imageData) {
        super(context);
        mContext = activity;
        mData = imageData;
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_distance_popupwindow, null, false);
        mRecyclerview = mView.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerview.addItemDecoration(new ItemDecorationPowerful(1, mContext.getColor(R.color.color_F5F7FB),
                ConvertUtils.dp2px(1)));
        adapter = new PopTodayWindowAdapter(mContext, mData);
        mRecyclerview.setAdapter(adapter);
        itemListener = new PopTodayWindowAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                // Selection flags change and the position is reported only when a listener is set;
                // the window closes either way.
                if (listener != null) {
                    for(int i=0;i<mData.size();i++){
                        mData.get(i).setSelected(false);
                    }
                    mData.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();
                    listener.OnListener(position);
                }
                hidePopView();
            }
        };
        adapter.setListener(itemListener);
        // Focusable, with a transparent background and outside touch enabled, so a tap outside
        // dismisses it.
        window = new PopupWindow(mView, ConvertUtils.dp2px(width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setOnDismissListener(new PopupDismissListener());
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 取决于view
     */
    public void showPopView() {
        if(asDropDownView!=null){
            window.showAsDropDown(asDropDownView,0,5,5);
        }
    }

    /**
     * 隐藏popupwindow的视图
     */
    public void hidePopView() {
        if(asDropDownView!=null){
            window.dismiss();
        }
    }

    /**
     * A new adapter is built for the new list, and the same item listener is attached to it.
     */
    public void setData(List datas) {
        mData = datas;
        adapter = new PopTodayWindowAdapter(mContext, mData);
        adapter.setListener(itemListener);
        mRecyclerview.setAdapter(adapter);
    }

    public void setDropDownBtn(View view) {
        this.asDropDownView = view;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int position);
    }


    private class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Resets the activity window's alpha to 1.0 whenever the inner window closes.
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = 1.0f;
            mContext.getWindow().setAttributes(lp);
        }
    }

}
