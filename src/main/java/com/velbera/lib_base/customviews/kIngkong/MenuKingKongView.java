/*
 * Builds a single-row, paged menu strip from the entries passed to the constructor. Each
 * constructor stores the context and list, then runs initView. initView inflates layout_nav into
 * this view, converts the entries to KingKongBean items in loadData, and hands them to a
 * TransformersLayout configured in setMenu. Tapping an item opens that item's URL through
 * NavigationUtil.
 */
package com.velbera.lib_base.customviews.kIngkong;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.kingkong.KingKongBean;
import com.velbera.jieyi.module_data.popular.HomeCustomMenuBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.NavAdapterViewHolder;
import com.velbera.lib_base.util.NavigationUtil;
import com.zaaach.transformerslayout.TransformersLayout;
import com.zaaach.transformerslayout.TransformersOptions;
import com.zaaach.transformerslayout.holder.Holder;
import com.zaaach.transformerslayout.holder.TransformersHolderCreator;
import com.zaaach.transformerslayout.listener.OnTransformersItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MenuKingKongView extends LinearLayout
{

    /**
     * Container found in layout_nav; the TransformersLayout created in code is added into it only
     * when there is at least one item.
     */
    private FrameLayout transformersLayout;
    private TransformersLayout<KingKongBean> header;
    /**
     * Filled by loadData and read by the click listener by position, so item positions are indexes
     * into this list.
     */
    private List<KingKongBean> navs;
    private TransformersOptions options;
    private Context context;

    // 金刚区个数
    private int count = 3;
    /**
     * Raw entries from the caller. They may be null, and loadData treats null like an empty list.
     */
    private List<HomeCustomMenuBean.DataBean> mList;

    /**
     * Every constructor requires the entry list, so this view is built in code rather than
     * inflated from XML.
     */
    public MenuKingKongView(Context context, List<HomeCustomMenuBean.DataBean> list)
    {
        super(context);
        this.context = context;
        this.mList = list;
        initView();
    }

    public MenuKingKongView(Context context, AttributeSet attrs, List<HomeCustomMenuBean.DataBean> list)
    {
        super(context, attrs);
        this.context = context;
        this.mList = list;
        initView();
    }

    public MenuKingKongView(Context context, AttributeSet attrs, int defStyleAttr, List<HomeCustomMenuBean.DataBean> list)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.mList = list;
        initView();
    }

    public MenuKingKongView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, List<HomeCustomMenuBean.DataBean> list)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.mList = list;
        initView();
    }

    /**
     * The order matters. The container must be looked up before setMenu adds to it, and loadData
     * must run before setMenu, which calls navs.isEmpty() and would fail on a null list.
     */
    private void initView()
    {
        // 加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.layout_nav, this);

        transformersLayout = findViewById(R.id.layout_transformer);
        header = new TransformersLayout<>(context);

        // 获取每页展示的金刚区数据
        loadData();

        // 设置金刚区
        setMenu();
    }

    /**
     * 设置金刚区
     */
    private void setMenu()
    {
        // With no entries, nothing is configured or added, so the container stays empty and
        // options stays null.
        if (!navs.isEmpty())
        {
            // 属性配置
            options = new TransformersOptions.Builder()
                    .lines(1)
                    .spanCount(count)
                    .pagingMode(true)
                    .scrollBarWidth(ConvertUtils.dp2px(25))
                    .scrollBarHeight(ConvertUtils.dp2px(3))
                    .scrollBarRadius(ConvertUtils.dp2px(3) / 2f)
                    .scrollBarTopMargin(ConvertUtils.dp2px(10))
                    .scrollBarTrackColor(Color.parseColor("#66769AF4"))
                    .scrollBarThumbColor(Color.parseColor("#3268EF"))
                    .scrollBarThumbFixedMode(true)
                    .scrollBarThumbWidth(ConvertUtils.dp2px(15))
                    .build();

            // apply must come before load so the paging and scroll-bar settings are in place when
            // the items are laid out.
            header.apply(options).addOnTransformersItemClickListener(new OnTransformersItemClickListener()
                    {
                        @Override
                        public void onItemClick(int position)
                        {
                            // Positions match the caller's list order because loadData copies
                            // entries in order.
                            NavigationUtil.navigateTo(context, navs.get(position).getUrl());
                        }
                    })
                    .load(navs, new TransformersHolderCreator<KingKongBean>()
                    {
                        @Override
                        public Holder<KingKongBean> createHolder(View itemView)
                        {
                            // Each cell is inflated from item_nav_list and bound by
                            // NavAdapterViewHolder.
                            return new NavAdapterViewHolder(itemView, getContext());
                        }

                        @Override
                        public int getLayoutId()
                        {
                            return R.layout.item_nav_list;
                        }
                    });

            transformersLayout.addView(header);
        }
    }

    /**
     * 获取每页展示的金刚区数据
     */
    public List<KingKongBean> loadData()
    {
        // 获取每页展示的金刚区数据
        navs = new ArrayList<>();

        // A null or empty input leaves navs empty, which makes setMenu skip building the strip.
        if (mList != null && !mList.isEmpty())
        {
            for (int i = 0; i < mList.size(); i++)
            {
                // Copies picture, night picture, title, Android URL and subtitle into the item, in
                // the order the KingKongBean constructor takes them.
                navs.add(new KingKongBean(mList.get(i).getPic(), mList.get(i).getPicNight(), mList.get(i).getTitle(), mList.get(i).getAndroidUrl(), mList.get(i).getSubtitle()));
            }
        }
        // Returns the same list object stored in navs, not a copy.
        return navs;
    }
}
