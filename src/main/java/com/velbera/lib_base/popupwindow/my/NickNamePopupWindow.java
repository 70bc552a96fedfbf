/*
 * Center dialog for editing the nickname. It opens with the current nickname in the field and a
 * live length counter. Confirm passes non-empty text to the caller's OnClickListener and closes,
 * and cancel closes without a callback.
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

public class NickNamePopupWindow extends CenterPopupView implements View.OnClickListener {

    private EditText editRaleName;
    private OnClickListener listener;
    /**
     * Initial text, placed in the field by onCreate.
     */
    private String nickName;

    public interface OnClickListener {
        void onConfirm(String content);
    }

    public NickNamePopupWindow(Context context, String NickName, OnClickListener listener) {
        super(context);
        this.listener = listener;
        this.nickName = NickName;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_nick_name_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_num = findViewById(R.id.tv_num);
        editRaleName = findViewById(R.id.edit_name);

        // The counter shows the field's length over a fixed 10, e.g. "abcd" shows 4/10. Nothing in
        // this class limits input to 10 characters.
        editRaleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_num.setText(editRaleName.getText().toString().length() + "/10");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This is set after the watcher is attached, so the counter is filled in for the starting
        // nickname. The cursor then moves to the end of the text.
        editRaleName.setText(nickName);
        editRaleName.setSelection(editRaleName.getText().length());

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();

        } else if (v.getId() == R.id.tv_confirm) {

            // Only an empty string is rejected. Text made of spaces counts as a nickname and is
            // passed on untrimmed.
            if (StringUtils.isEmpty(editRaleName.getText().toString())) {
                ToastUtils.showShort("请输入昵称");
                return;
            }
            if (listener != null) {
                listener.onConfirm(editRaleName.getText().toString());
            }

            dismiss();

        }

    }

}
