/*
 * Shows a bottom confirmation sheet asking whether to stop following the given title. The confirm
 * button closes the sheet and then notifies the listener, while the cancel button only closes it.
 */
package com.velbera.lib_base.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;

/**
 * Description  取消关注确认
 */

public class CancelFollowWindow extends BottomPopupView {
    private Context mContext;
    private OnFollowClickListener onFollowClickListener;
    private String title;

    /**
     * The title is only stored here and is read when the layout is built in onCreate. A null
     * listener is allowed; confirming then just closes the sheet.
     */
    public CancelFollowWindow(Context context, String title, OnFollowClickListener listener) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.onFollowClickListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_cancel_follow_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        TextView tvTips = findViewById(R.id.tv_tips);
        TextView tvCancelFollow = findViewById(R.id.tv_cancel_follow);
        TextView tvCancel = findViewById(R.id.tv_cancel);

        // A null title is joined in as the text "null" by Java string concatenation.
        tvTips.setText("您确定不再关注 " + title + " 吗？");
        tvCancelFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the callback runs.
                dismiss();
                if (onFollowClickListener != null) {
                    onFollowClickListener.cancelFollow();
                }
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnFollowClickListener {
        void cancelFollow();
    }
}
