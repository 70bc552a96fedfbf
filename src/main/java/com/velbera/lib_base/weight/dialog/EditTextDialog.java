/*
 * Shows a centred dialog with a title and one text field prefilled with a message, and passes the
 * entered text to a listener the caller sets. The constructor stores its arguments and then builds
 * the views. A text watcher keeps a "length/limit" counter up to date. When the dialog shows, the
 * field takes focus and asks for the soft keyboard. The confirm view passes non-empty text to the
 * listener and closes the dialog, while the cancel view notifies the listener without the text and
 * closes.
 */
package com.velbera.lib_base.weight.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.BaseDialog;

public class EditTextDialog extends BaseDialog {
    private onListeners listener;
    private EditText mEtContent;
    private TextView mTvNumber;
    private String mTitles = "温馨提示";
    private String mHintTitle;
    private String mMsg;
    /**
     * Serves as the field's maximum line count and as the limit shown in the counter. It also
     * picks the empty-input toast: 10 asks for a nickname and any other value asks for a
     * signature.
     */
    private int mMaxLines = 10;

    public EditTextDialog(Context context, String titles, String HintTitle, int MaxLines, String msg) {
        super(context);
        this.mTitles = titles;
        this.mHintTitle = HintTitle;
        this.mMaxLines = MaxLines;
        this.mMsg = msg;
        initView();
    }

    private void initView() {
        TextView title = mDialog.findViewById(R.id.title);
        mEtContent = mDialog.findViewById(R.id.et_content);
        mTvNumber = mDialog.findViewById(R.id.tv_number);
        TextView leftBtn = mDialog.findViewById(R.id.positiveButton);
        TextView rightBtn = mDialog.findViewById(R.id.negativeButton);

        // The watcher is added before the prefilled text is set, so setText fires it and the
        // counter starts at the message length. For example, a 4-character message with limit 10
        // reads "4/10".
        mEtContent.addTextChangedListener(textWatcher);
        title.setText(mTitles);
        mEtContent.setText(mMsg);
        mEtContent.setHint(mHintTitle);
        mEtContent.setMaxLines(mMaxLines);

        // Focus, cursor placement and the keyboard request wait until the dialog is showing,
        // because the field needs a visible window for the input method to attach to.
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mEtContent.requestFocus(); // 请求焦点

                // Puts the cursor after any prefilled text instead of at its start.
                mEtContent.setSelection(mEtContent.getText().length());

                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEtContent, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The view with id positiveButton acts as cancel: it notifies the listener if one is set,
        // and always dismisses.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.OnCancelListener();
                }
                mDialog.dismiss();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-empty text is passed on; an empty field keeps the dialog open and shows
                // a toast instead.
                if (!StringUtils.isEmpty(mEtContent.getText().toString())) {
                    if (listener != null) {
                        listener.OnConfirmListener(mEtContent.getText().toString());
                    }
                    mDialog.dismiss();
                } else {
                    ToastUtils.showShort(mMaxLines == 10 ? "请输入昵称" : "请输入个性签名");
                }
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts characters typed against mMaxLines, so the counter measures characters while
            // the field itself limits lines.
            mTvNumber.setText(mEtContent.getText().toString().length() + "/" + mMaxLines);
        }

        @Override
        public void afterTextChanged(Editable s) {
            mTvNumber.setText(mEtContent.getText().toString().length() + "/" + mMaxLines);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layout_edittext_dialog;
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

    public void setListener(EditTextDialog.onListeners listener) {
        this.listener = listener;
    }

    public interface onListeners {
        void OnCancelListener();

        void OnConfirmListener(String content);
    }
}
