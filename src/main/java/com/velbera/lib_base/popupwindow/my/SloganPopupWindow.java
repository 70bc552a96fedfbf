/*
 * Center dialog for entering a signature line. A live counter tracks its length. Confirm passes
 * non-empty text to the caller's OnClickListener and closes, and cancel closes without a callback.
 * The field starts empty, with no existing value loaded.
 */
package com.velbera.lib_base.popupwindow.my;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.lib_base.R;

public class SloganPopupWindow extends CenterPopupView implements View.OnClickListener {

    private EditText editRaleName;
    private OnClickListener listener;

    public interface OnClickListener {
        void onConfirm(String content);
    }

    public SloganPopupWindow(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_slogan_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_num = findViewById(R.id.tv_num);
        editRaleName = findViewById(R.id.edit_name);

        // The counter shows the current length over a fixed 15, e.g. six characters shows 6/15. It
        // updates only when the text changes, so until the first edit the counter shows whatever
        // text the layout gives it. No input cap is set in this class.
        editRaleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_num.setText(editRaleName.getText().toString().length() + "/15");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();

        } else if (v.getId() == R.id.tv_confirm) {

            // Only the empty string is rejected. Unlike RealNamePopupWindow there is no trim here,
            // so text made only of spaces is accepted and passed on.
            if (StringUtils.isEmpty(editRaleName.getText().toString())) {
                ToastUtils.showShort("请输入个性签名");
                return;
            }
            if (listener != null) {
                listener.onConfirm(editRaleName.getText().toString());
            }
            dismiss();

        }

    }

}
