/*
 * Bottom sheet that shows one phone number and, when that row is tapped, opens the system dialer
 * with the number filled in and then closes; the cancel row only closes it. The popup library
 * inflates the layout from getImplLayoutId and then calls onCreate, which hands off to initView to
 * style the container and wire both rows.
 */
package com.velbera.lib_base.popupwindow.callPhone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.ShapeUtils;

public class CallPhonePopupWindow extends BottomPopupView {

    private Context mContext;

    private String phone;

    public CallPhonePopupWindow(Context context, String phone) {
        super(context);
        mContext = context;
        this.phone = phone;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_call_phone_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        TextView tv_phone = findViewById(R.id.tv_phone);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        LinearLayout par = findViewById(R.id.par);

        // dp2px converts 20dp to pixels for this screen, e.g. 60 at a density of 3, and that value
        // is passed as both of the first two arguments.
        float round = ConvertUtils.dp2px(20);
        par.setBackground(ShapeUtils.createRoundRect(round,round,0,0,mContext.getColor(R.color.color_FFFFFF),mContext.getColor(R.color.color_FFFFFF),mContext.getColor(R.color.color_FFFFFF)));


        // A null or empty number returns here, so the label keeps its layout text and neither row,
        // cancel included, gets a click listener.
        if (StringUtils.isEmpty(phone)) return;

        tv_phone.setText("拨打：" + phone);

        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开拨号盘
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // ACTION_DIAL only fills in the dialer and places no call; the new-task flag lets
                // startActivity run when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
