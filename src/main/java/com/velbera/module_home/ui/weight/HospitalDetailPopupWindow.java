/*
 * An XPopup centre dialog that puts a given title and body text into its layout and closes itself
 * when the close image is tapped. The texts are stored at construction and applied only in
 * onCreate, after the popup has inflated the layout named by getImplLayoutId.
 */
package com.velbera.module_home.ui.weight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.module_home.R;

/**
 * Dialog that shows one hospital text in full (the intro or the key departments) under its title.
 */
public class HospitalDetailPopupWindow extends CenterPopupView {
    private String title;
    private String content;

    public HospitalDetailPopupWindow(@NonNull Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain tv_title, tv_content and img_close, which onCreate looks up by
        // id.
        return R.layout.layout_doctor_detail_popup;
    }

    @Override
    protected void onCreate() {
        // super.onCreate runs first so the base popup finishes its own setup before the views are
        // filled.
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        ImageView imgClose = findViewById(R.id.img_close);
        tvTitle.setText(title);
        tvContent.setText(content);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
