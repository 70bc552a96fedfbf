/*
 * Shows a bottom-aligned sheet with two choice options and a cancel option, and reports the choice
 * through a listener the caller sets. The two choices call their listener method and dismiss only
 * when a listener has been set. Cancel always dismisses without any callback. Back presses and
 * outside touches are allowed to cancel the sheet.
 */
package com.velbera.lib_base.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.BaseDialog;
import com.velbera.lib_base.util.ShapeUtils;

public class SexDialog extends BaseDialog {
    private onListeners listener;
    private TextView mTvMan;
    private TextView mTvWoman;
    private TextView mTvCancel;

    public SexDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LinearLayout count = mDialog.findViewById(R.id.linearlayout);
        mTvMan = mDialog.findViewById(R.id.tv_man);
        mTvWoman = mDialog.findViewById(R.id.tv_woman);
        mTvCancel = mDialog.findViewById(R.id.tv_cancel);

        // Builds a white rounded background through ShapeUtils with two 8 dp radii and two zero
        // radii, converted to pixels for the device density.
        count.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), 0, 0, mContext.getColor(R.color.color_FFFFFF), mContext.getColor(R.color.color_FFFFFF), mContext.getColor(R.color.color_FFFFFF)));

        mTvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap here neither notifies anyone nor closes the dialog;
                // the woman option behaves the same way.
                if (listener != null) {
                    listener.OnManListener();
                    dismiss();
                }
            }
        });
        mTvWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnWomanListener();
                    dismiss();
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_sex_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isBackCancel() {
        return true;
    }

    @Override
    public boolean isTouchCancel() {
        return true;
    }

    public void setListener(SexDialog.onListeners listener) {
        this.listener = listener;
    }

    public interface onListeners {
        void OnManListener();

        void OnWomanListener();
    }
}
