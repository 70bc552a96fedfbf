/*
 * Shows a centred alert with a title, a message, an optional second message and two buttons, and
 * reports which button was pressed through a listener the caller sets. Either constructor stores
 * its texts and builds the views at once, and no setters exist for the content, so all of it must
 * be passed in at construction. Each button calls its listener method when a listener is set and
 * then always dismisses.
 */
package com.velbera.lib_base.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velbera.lib_base.R;
import com.velbera.lib_base.util.BaseDialog;

/**
 * AlertDialog
 */
public class ServiceAlertDialog extends BaseDialog {
    private onListener listener;
    private String mTitles;
    private String mMsg;
    private String mSubMsg;
    /**
     * Only the longer constructor sets this. The shorter one leaves it false, so the sub message
     * view keeps the visibility given by the layout.
     */
    private boolean mIsSubMsg;
    private final String mPositiveText;
    private final String mNegativeText;
    private Context mContext;

    public ServiceAlertDialog(Context context, String titles, String msg, String positive, String negative) {
        super(context);
        this.mContext = context;
        this.mTitles = titles;
        this.mMsg = msg;
        this.mPositiveText = positive;
        this.mNegativeText = negative;
        initView();
    }

    public ServiceAlertDialog(Context context, String titles, String msg, String subMsg, boolean isSubMsg, String positive, String negative) {
        super(context);
        this.mTitles = titles;
        this.mMsg = msg;
        this.mIsSubMsg = isSubMsg;
        this.mSubMsg = subMsg;
        this.mPositiveText = positive;
        this.mNegativeText = negative;
        initView();
    }

    private void initView() {
        TextView title = mDialog.findViewById(R.id.title);
        TextView message = mDialog.findViewById(R.id.message);
        TextView subMessage = mDialog.findViewById(R.id.sub_message);
        View view = mDialog.findViewById(R.id.view);
        TextView leftBtn = mDialog.findViewById(R.id.positiveButton);
        TextView rightBtn = mDialog.findViewById(R.id.negativeButton);

        title.setText(mTitles);
        message.setText(mMsg);

        if (mIsSubMsg) {
            subMessage.setVisibility(View.VISIBLE);
            subMessage.setText(mSubMsg);
        }

        // The exact text "隐藏" passed as the positive label works as a switch rather than a label:
        // it removes the left button and the view beside it, leaving a single button.
        if (mPositiveText.equals("隐藏")) {
            leftBtn.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            leftBtn.setText(mPositiveText);
        }

        rightBtn.setText(mNegativeText);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnLeftListener();
                }
                mDialog.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnRightListener();
                }
                mDialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_service_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getMarginLeftRight() {
        // Returned as a raw pixel count, unlike the dp-converted margins of the other dialogs
        // here, so the visible width changes with screen density.
        return 250;
    }

    @Override
    public boolean isTouchCancel() {
        return true;
    }

    public void setListener(ServiceAlertDialog.onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnLeftListener();

        void OnRightListener();
    }
}
