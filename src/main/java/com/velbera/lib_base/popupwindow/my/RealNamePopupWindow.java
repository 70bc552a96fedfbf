/*
 * Center dialog that asks for a real name. Confirm passes the typed text to the caller's
 * OnClickListener and closes, and cancel closes without a callback.
 */
package com.velbera.lib_base.popupwindow.my;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.lib_base.R;

public class RealNamePopupWindow extends CenterPopupView implements View.OnClickListener {

    private EditText editRaleName;
    private OnClickListener listener;

    public interface OnClickListener {
        void onConfirm(String content);
    }

    public RealNamePopupWindow(Context context, OnClickListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_real_name_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        editRaleName = findViewById(R.id.edit_name);

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();

        } else if (v.getId() == R.id.tv_confirm) {
            // Text that is blank after trimming is rejected, e.g. two spaces shows a toast.
            // Accepted text is passed on as typed, with leading and trailing spaces kept.
            if (StringUtils.isEmpty(editRaleName.getText().toString().trim())) {
                ToastUtils.showShort("请输入真实姓名");
                return;
            }
            // With a null listener, confirm still closes the dialog, so the text is dropped.
            if (listener != null) {
                listener.onConfirm(editRaleName.getText().toString());
            }
            dismiss();

        }

    }

}
