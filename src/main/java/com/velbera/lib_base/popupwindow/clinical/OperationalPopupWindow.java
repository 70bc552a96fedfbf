/*
 * Centered popup that shows one alert's image, loaded by GlideUtils, with a close button. Both
 * views share one click handler that tells them apart by id: the image opens the alert's
 * getClassOrUrl target through NavigationUtil and closes the popup, while cancel only closes it.
 */
package com.velbera.lib_base.popupwindow.clinical;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.jieyi.module_data.home.OpeningAlertBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;

public class OperationalPopupWindow extends CenterPopupView implements View.OnClickListener {
    private OpeningAlertBean.DataBean.AlertBean alertBean;
    private ImageView imageView;

    public OperationalPopupWindow(Context context, OpeningAlertBean.DataBean.AlertBean alertBean) {
        super(context);
        this.alertBean = alertBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_operational_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        imageView = findViewById(R.id.imageView);
        ImageView cancel = findViewById(R.id.cancel);

        // alertBean must be non-null by this point, because its image is read without a check.
        GlideUtils.getInstance().loadImage(getContext(), alertBean.getImg(), imageView);


        imageView.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view id matches neither branch and does nothing.
        if (v.getId() == R.id.imageView) {
            NavigationUtil.navigateTo(getContext(),alertBean.getClassOrUrl());
            dismiss();
        } else if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }
}
