/*
 * Shows a centred two-button confirmation dialog with a title and a message on a white panel with
 * 16 dp rounded corners. The constructors only choose the texts and colours; initView applies them
 * and wires the buttons. Each button calls its listener method when a listener is set and then
 * always dismisses, so a dialog with no listener still closes on either tap.
 */
package com.velbera.lib_base.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.BaseDialog;
import com.velbera.lib_base.util.ShapeUtils;

public class TipsDialog extends BaseDialog {
    private onListeners listener;
    private String mTitles;
    private String mMsg;
    private String leftTxt, rightTxt;
    /**
     * Text colours held as packed colour ints, as setTextColor expects, not as resource ids.
     */
    private int leftColor, rightColor;


    /**
     * Short form with the default title, default cancel and confirm texts and black button labels.
     */
    public TipsDialog(Context context, String msg) {
        super(context);
        this.mTitles = "温馨提示";
        this.mMsg = msg;
        this.leftTxt = "取消";
        this.leftColor = Color.BLACK;
        this.rightTxt = "确定";
        this.rightColor = Color.BLACK;
        initView();
    }

    /**
     * Every text and colour comes from the caller; pass colours as ints such as Color.RED, not
     * R.color ids.
     */
    public TipsDialog(Context context, String titles, String msg, String leftTxt, int leftTxtColor, String rightTxt, int rightTxtColor) {
        super(context);
        this.mTitles = titles;
        this.mMsg = msg;
        this.leftTxt = leftTxt;
        this.leftColor = leftTxtColor;
        this.rightTxt = rightTxt;
        this.rightColor = rightTxtColor;
        initView();
    }

    private void initView() {
        TextView title = mDialog.findViewById(R.id.title);
        TextView message = mDialog.findViewById(R.id.message);
        TextView positiveButton = mDialog.findViewById(R.id.positiveButton);
        TextView negativeButton = mDialog.findViewById(R.id.negativeButton);
        LinearLayout linPar = mDialog.findViewById(R.id.lin_par);

        title.setText(mTitles);
        message.setText(mMsg);
        linPar.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(16), mContext.getColor(R.color.white)));
        // The view with id positiveButton takes the left text and colour and reports
        // OnCancelListener, while negativeButton takes the right ones and reports
        // OnConfirmListener. With the short constructor they read 取消 and 确定 in black.
        positiveButton.setText(leftTxt);
        positiveButton.setTextColor(leftColor);
        negativeButton.setText(rightTxt);
        negativeButton.setTextColor(rightColor);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnCancelListener();
                }
                mDialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnConfirmListener();
                }
                mDialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_tips_dialog;
    }

    @Override
    public int getMarginLeftRight() {
        return ConvertUtils.dp2px(80);
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isBackCancel() {
        return true;
    }

    @Override
    public boolean isTouchCancel() {
        return true;
    }

    public void setListener(TipsDialog.onListeners listener) {
        this.listener = listener;
    }

    public interface onListeners {
        void OnCancelListener();

        void OnConfirmListener();
    }
}
