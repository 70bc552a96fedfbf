/*
 * Shows a bottom popup with a title, a message and an animated loading image loaded through
 * GlideUtils. Tapping close runs the optional OnClick callback and then dismisses the popup.
 */
package com.velbera.lib_base.popupwindow.ai;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.img.GlideUtils;

public class AIRecordsLoadingWindow extends BottomPopupView implements View.OnClickListener {

    private Context mContext;
    private ImageView imgClose;
    private ImageView imgLoading;
    private TextView tvTitle;
    private TextView tvContent;
    private String title;
    private String content;
    private OnClick onClick;

    public AIRecordsLoadingWindow(Context context, String title, String content,OnClick onClick) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.onClick = onClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_ai_records_loading_popuwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        imgClose = (ImageView) findViewById(R.id.img_close);
        imgLoading = (ImageView) findViewById(R.id.img_loading);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        imgClose.setOnClickListener(this);
        tvTitle.setText(title);
        tvContent.setText(content);
        // The animated image is requested from a remote address each time the popup is created.
        GlideUtils.getInstance().loadImage(mContext,"https://img.example/hyt/gif/ai_records_loading.gif",imgLoading);
    }

    @Override
    public void onClick(View v) {
        // The callback may be null; the popup closes either way.
        if (v.getId()==R.id.img_close){
            if (onClick!=null){
                onClick.onDismiss();
            }
            dismiss();
        }
    }

    /**
     * Called just before the popup dismisses after the close tap.
     */
    public interface OnClick {
        void onDismiss();
    }
}
