/*
 * Shows a fixed layout in a dialog that callers create and show; the only behaviour added here is
 * a back image that dismisses it, with 100 dp side margins and outside-touch cancelling turned on.
 */
package com.velbera.lib_base.weight.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.BaseDialog;

public class MyCommunityDialog extends BaseDialog {
    public MyCommunityDialog(Context context) {
        super(context);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_community;
    }

    private void initView() {
        // initView runs from the constructor, so the layout must already contain iv_back by then.
        ImageView iv_back = mDialog.findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int getMarginLeftRight() {
        return ConvertUtils.dp2px(100);
    }

    @Override
    public boolean isTouchCancel() {
        return true;
    }
}
