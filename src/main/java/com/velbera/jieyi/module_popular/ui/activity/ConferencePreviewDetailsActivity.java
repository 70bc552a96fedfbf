/*
 * Shows the details of one meeting notice passed in as a serializable "data" extra. initView reads
 * the bean, finds the views and gives the container a rounded background. initData then copies the
 * bean's fields into the text views, so it depends on initView having stored both the bean and the
 * views.
 */
package com.velbera.jieyi.module_popular.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.velbera.jieyi.module_data.popular.MeetingNoticeBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.util.ShapeUtils;

public class ConferencePreviewDetailsActivity extends BaseActivity {
    private TextView tvTilte,tvTime,tvCity,tvDepartment,tvUrl,ivContent;
    private LinearLayout linearlayout;
    private MeetingNoticeBean.DataBean dataBean;
    @Override
    protected int intiLayout() {
        return R.layout.activity_conference_preview_details;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("详情");
        // The extra must always be supplied, because initData reads the bean's fields directly.
        dataBean=(MeetingNoticeBean.DataBean)getIntent().getSerializableExtra("data");
        tvTilte=findViewById(R.id.tv_tilte);
        tvTime=findViewById(R.id.tv_time);
        tvCity=findViewById(R.id.tv_city);
        tvDepartment=findViewById(R.id.tv_department);
        tvUrl=findViewById(R.id.tv_url);
        ivContent=findViewById(R.id.iv_content);
        linearlayout=findViewById(R.id.linearlayout);
        // The 10dp corner radius is converted to pixels for the current screen density, and the
        // box is filled with a light background color.
        linearlayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(10f), ContextCompat.getColor(this, R.color.color_F5F7FB)));
    }

    @Override
    protected void initData() {
        tvTilte.setText(dataBean.getMeetingTitle());
        // Start and end are millisecond timestamps, each formatted as yyyy-MM-dd and shown as a
        // range joined by "至".
        tvTime.setText("时间："+TimeUtils.millis2String(dataBean.getMeetingStart(),"yyyy-MM-dd")+"至"+TimeUtils.millis2String(dataBean.getMeetingEnd(),"yyyy-MM-dd"));
        tvCity.setText("城市："+dataBean.getMeetingCity());
        tvDepartment.setText("科室："+dataBean.getMeetingDepartment());
        tvUrl.setText("网址："+dataBean.getMeetingUrl());
        // Despite its name, this view is a TextView, and it shows the meeting introduction as
        // plain text.
        ivContent.setText(dataBean.getMeetingIntroduce());
    }
}
