/*
 * A bottom popup that lets the user edit a question asked earlier and send it again. The
 * constructor keeps the original text and the callback, and onCreate inflates the layout before
 * initView sets up the views. initView fills the editor with the original text, gives it focus and
 * wires three buttons. One closes the popup, one switches the editor and its container between two
 * height pairs, and one checks the input before handing it to the callback and closing.
 */
package com.velbera.lib_base.popupwindow.ai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;

public class EditMyAskPopupWindow extends BottomPopupView {
    private Context mContext;
    private RoundRelativeLayout rlPar;

    /**
     * The original text fills the editor at first, and a send compares the edited text against it
     * so that unchanged text is refused.
     */
    private String content;

    /**
     * It starts false, so the first tap always picks the enlarged pair, whatever heights the
     * layout itself gave.
     */
    private boolean isFull = false;
    private OnEditAskClick onEditAskClick;

    public EditMyAskPopupWindow(Context context, String content, OnEditAskClick onEditAskClick) {
        super(context);
        mContext = context;
        this.content = content;
        this.onEditAskClick = onEditAskClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_edit_my_ask_popupwindow;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        rlPar = findViewById(R.id.par);
        EditText editContent = findViewById(R.id.edit_content);

        editContent.setText(content);
        editContent.requestFocus();

        ((ImageView) findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Toggles between the normal and the enlarged editor height
        ((ImageView) findViewById(R.id.img_full)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the flag and resizes both views, keeping the container 40dp
                // taller than the editor: 160 and 200 dp in the normal state, 320 and 400 dp in
                // the enlarged one, converted to pixels for the screen density. setLayoutParams is
                // called again so that the changed heights take effect.
                if (isFull) {
                    isFull = false;


                    ViewGroup.LayoutParams etLayoutParams = editContent.getLayoutParams();
                    etLayoutParams.height = ConvertUtils.dp2px(160);
                    editContent.setLayoutParams(etLayoutParams);


                    ViewGroup.LayoutParams params = rlPar.getLayoutParams();
                    params.height = ConvertUtils.dp2px(200);
                    rlPar.setLayoutParams(params);
                } else {
                    isFull = true;

                    ViewGroup.LayoutParams etLayoutParams = editContent.getLayoutParams();
                    etLayoutParams.height = ConvertUtils.dp2px(320);
                    editContent.setLayoutParams(etLayoutParams);

                    ViewGroup.LayoutParams params = rlPar.getLayoutParams();
                    params.height = ConvertUtils.dp2px(400);
                    rlPar.setLayoutParams(params);
                }
            }
        });

        ((ImageView) findViewById(R.id.img_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order: empty text shows one toast, text equal to the original
                // shows another, and only otherwise is the text sent. The comparison is exact, so
                // text made only of spaces passes the empty check, and a single added space counts
                // as a change.
                if (StringUtils.isEmpty(editContent.getText().toString())) {
                    ToastUtils.showShort("请输入内容后发送");
                } else if (editContent.getText().toString().equals(content)) {
                    ToastUtils.showShort("未发生变化，请重新编辑");
                } else {
                    // With no callback, a valid send does nothing and the popup stays open.
                    if (onEditAskClick != null) {
                        onEditAskClick.send(editContent.getText().toString());
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * Receives the edited text, which is never empty and always differs from the original.
     */
    public interface OnEditAskClick {
        void send(String content);
    }
}
