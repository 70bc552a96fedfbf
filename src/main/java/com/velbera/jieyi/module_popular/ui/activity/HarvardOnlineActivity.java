/*
 * Shows ten image cards in a ViewPager with a scaling page transformer and greets the user by the
 * name saved in shared preferences. Each card opens the news list screen with its page position as
 * the "position" extra, which that screen maps to a source name. The adapter inflates a fresh view
 * for each page and removes it when the page is destroyed.
 */
package com.velbera.jieyi.module_popular.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.weight.viewpager.Scalltransformer;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述说明：健康学院
 */
@Route(path = "/harvard/online")
public class HarvardOnlineActivity extends BaseActivity {

    private TextView tv_name;
    /**
     * Card images are listed in display order. Each image's index is the position a tap sends on.
     */
    private List<Integer> datas = new ArrayList<>();
    private ViewPager vp;

    @Override
    protected int intiLayout() {
        return R.layout.activity_harvard_online;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("健康学院");
        datas.add(R.mipmap.icon_harvard1);
        datas.add(R.mipmap.icon_harvard2);
        datas.add(R.mipmap.icon_harvard3);
        datas.add(R.mipmap.icon_harvard4);
        datas.add(R.mipmap.icon_harvard5);
        datas.add(R.mipmap.icon_harvard6);
        datas.add(R.mipmap.icon_harvard7);
        datas.add(R.mipmap.icon_harvard8);
        datas.add(R.mipmap.icon_harvard9);
        datas.add(R.mipmap.icon_harvard10);
        vp = findViewById(R.id.viewPager);
        tv_name = findViewById(R.id.tv_name);
        // The transformer scales neighbouring pages. Keeping two pages off screen on each side
        // keeps them built while the user swipes.
        vp.setPageMargin(1);
        vp.setOffscreenPageLimit(2);
        vp.setPageTransformer(false, new Scalltransformer());
        MyAdapter myAdapter = new MyAdapter();
        vp.setAdapter(myAdapter);
        vp.setCurrentItem(0); //设置当前显示标签页为第一页

        // Reads "name" from the "userInfo" preferences. A missing or empty name falls back to a
        // plain "Hello".
        String name = SharedPreferencesUtil.getString(this, "userInfo", "name", null);
        if (StringUtils.isEmpty(name)) {
            tv_name.setText("Hello");
        } else {
            tv_name.setText("Hello，" + name);
        }

    }

    @Override
    protected void initData() {
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // There is one page per image, so positions run from 0 to 9.
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = LayoutInflater.from(HarvardOnlineActivity.this).inflate(R.layout.item_vp, null);
            // Because getCount equals the list size, the modulo leaves the position unchanged. For
            // example, 3 % 10 = 3.
            final int i = position % (datas.size()); //求模，保证i的值在0~datas.size()之间变化
            ImageView img = inflate.findViewById(R.id.img);
            img.setImageResource(datas.get(i));
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Sends the page position, which the next screen reads as its source index.
                    bundle.putInt("position", position);
                    IntentUtils.getIntents().Intent(HarvardOnlineActivity.this, HarvardNewsActivity.class, bundle);
                }
            });
            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is the inflated view itself, so an identity comparison is enough.
            return view == o;
        }
    }
}
