/*
 * Permission-purpose prompt: a centered dialog showing a title and an explanation, with one
 * tappable view and a listener for confirm and cancel. The base constructor builds the window from
 * this class's constant overrides, and initView then fills the text and wires the clicks. Any
 * dismissal, including a touch outside the dialog, is reported as OnCancel.
 */
package com.velbera.lib_base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velbera.lib_base.R;

/** 描述意图权限申请提示弹窗 */
public class PermissionsAimDescribeDialog extends BaseDialog {
    private String title ;
    private String mTip ;
    private Context mContext ;
    private TextView aim_tip_id_item_title;
    private onListener listener;

    /**
     * initView must run after super so that mDialog and its inflated layout already exist.
     */
    public PermissionsAimDescribeDialog(Context context,String title,String mTip) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.mTip = mTip;
        initView();
    }

    private void initView(){
        aim_tip_id_item_title = mDialog.findViewById(R.id.aim_tip_id_item_title);
        TextView aim_tip_id_item_content = mDialog.findViewById(R.id.aim_tip_id_item_content);
        TextView aim_tip_id_DialogItem = mDialog.findViewById(R.id.aim_tip_id);

        aim_tip_id_item_title.setText(title);
        aim_tip_id_item_content.setText(mTip);
        // Taps do nothing until a listener is set; otherwise the dialog closes and OnListener is
        // called.
        aim_tip_id_DialogItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener !=null){
                    // Dismissing here also fires the dismiss listener below, so a confirm tap
                    // reports OnCancel as well as OnListener.
                    dismiss();
                    listener.OnListener();
                }

            }
        });

        // Catches every dismissal path, whether a tap, an outside touch or an external dismiss
        // call.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener !=null){
                    listener.OnCancel();
                }
            }
        });
    }

    public void setTitle(String title) {
        // The null check skips the update if the layout has no title view; otherwise it replaces
        // the text given to the constructor.
        if (aim_tip_id_item_title!=null) aim_tip_id_item_title.setText(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.permission_dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }


    /**
     * 设置宽度
     *
     */
    @Override
    public int getMarginLeftRight() {
        // Subtracted from the screen width, so a 1080 px screen gives a dialog 830 px wide.
        return 250;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }

    public void setListener(onListener listener){
        this.listener = listener;
    }

    public interface onListener{
        void OnListener();
        void OnCancel();
    }
}
