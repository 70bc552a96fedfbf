/*
 * Shows a bottom popup with a caller-given title and one wheel of caller-given strings, and
 * reports the chosen position to ChooseConfirm. onCreate calls initView, which reads the
 * large-text preference, then fills the title and the wheel. Confirm reports the position and
 * closes; cancel closes without a callback.
 */
package com.velbera.lib_base.popupwindow.health.records;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.health.CustomArrayWheelAdapter;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.List;

/**
 * 通用类型选择PopupWindow
 */
public class TypeChoosePopupWindow extends BottomPopupView {

    private Context mContext;
    private ChooseConfirm chooseConfirm;

    private WheelView wvUserType;

    private boolean isBigTxt;

    /**
     * Strings shown on the wheel; the position passed to onConfirm indexes into this list.
     */
    private List<String> filter;

    private String title;


    public TypeChoosePopupWindow(Context context, List<String> filter, String title, ChooseConfirm chooseConfirm) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.chooseConfirm = chooseConfirm;
        this.filter = filter;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_user_type_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        // This must be read before setWheelView, which needs it for the text size.
        isBigTxt = (boolean) SharedPreferencesUtil.getBoolean(mContext, "fontSize", "big_txt", false);

        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);

        wvUserType = (WheelView) findViewById(R.id.wv_user_type);

        wvUserType.setAdapter(new CustomArrayWheelAdapter(filter, ""));
        setWheelView(wvUserType);


        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the confirm tap does nothing and the popup stays open.
                // Otherwise the current wheel position, which starts at 0, is sent and the popup
                // closes.
                if (chooseConfirm != null) {
                    int pos = wvUserType.getCurrentItem();
                    chooseConfirm.onConfirm(pos);
                    dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override

            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setWheelView(WheelView wv) {
        // The wheel does not wrap, uses text size 25 when the large-text preference is on and 20
        // otherwise, and starts on the first string.
        wv.setCyclic(false);//循环滚动
        wv.setTextSize(isBigTxt ? 25 : 20);
        wv.setLineSpacingMultiplier(1.8f);//行间距
        wv.setCurrentItem(0);
    }

    /**
     * 选择Callback
     */
    public interface ChooseConfirm {
        void onConfirm(int position);
    }
}
