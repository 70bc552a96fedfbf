/*
 * Offers reply, copy, delete and cancel actions for a comment in a bottom sheet. Reply and delete
 * are passed to the OnOperate callback. Copy is handled here by putting the comment text on the
 * clipboard and showing a toast, and cancel only closes the sheet. The delete row is hidden when
 * the caller says the comment cannot be deleted.
 */
package com.velbera.lib_base.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;

import dev.utils.app.ClipboardUtils;

/**
 * Description  操作评论
 */

public class OperateCommentPopupWindow extends BottomPopupView {
    private Context mContext;
    private String content;
    private boolean canDelete;
    private OnOperate onOperate;

    public OperateCommentPopupWindow(Context context, String content, boolean canDelete, OnOperate onOperate) {
        super(context);
        this.mContext = context;
        this.content = content;
        this.canDelete = canDelete;
        this.onOperate = onOperate;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_operate_comment_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        TextView tvReplay = findViewById(R.id.tv_replay);
        TextView tvCopy = findViewById(R.id.tv_copy);
        TextView tvDelete = findViewById(R.id.tv_delete);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        LinearLayout llDelete = findViewById(R.id.ll_delete);

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvReplay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, reply and delete taps leave the sheet open. Otherwise the
                // sheet is dismissed first and then the callback runs.
                if (onOperate != null) {
                    dismiss();
                    onOperate.onReply();
                }
            }
        });
        tvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOperate != null) {
                    dismiss();
                    onOperate.onDelete();
                }
            }
        });
        tvCopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or null content is not copied.
                if (!StringUtils.isEmpty(content)) {
                    ClipboardUtils.copyText(content);
                    ToastUtils.showShort("已复制链接到剪切板");
                }
                // Closes the sheet whether or not anything was copied.
                OperateCommentPopupWindow.this.dismiss();
            }
        });

        // Hides the whole row container rather than just its text, so no empty delete row remains.
        // When canDelete is true, the layout's own visibility for the row is kept as is.
        if (!canDelete) {
            llDelete.setVisibility(View.GONE);
        }

    }


    public interface OnOperate {

        void onDelete();

        void onReply();
    }
}
