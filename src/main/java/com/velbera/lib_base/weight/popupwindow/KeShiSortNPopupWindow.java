/*
 * Shows a two-level picker over a list of FilterBean entries inside an XPopup partial-shadow
 * popup: a first-level list on one side and the tapped entry's children on the other. The
 * constructor deep-copies the list, so all selection work happens on the copy. Selection lives in
 * the isClick flags of that copy. onCreate restores the flagged position and wires both adapters.
 * The confirm button reads the flags back and reports the result, and the copy itself, to the
 * registered onListener. Reset re-selects a first-level entry based on a stored province name.
 */
package com.velbera.lib_base.weight.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velbera.jieyi.module_data.home.filter.FilterBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.CityFirstSortAdapter;
import com.velbera.lib_base.adapter.SecondaryCityAdapter;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.List;

public class KeShiSortNPopupWindow extends PartShadowPopupView implements SecondaryCityAdapter.onListener {
    private Context mContext;
    private CityFirstSortAdapter mCityFirstSortAdapter; // 一级科室
    private int firstClickedIndex, secondClickIndex;    // 一级科室和二级科室被点击的index
    /**
     * Popup-private copy of the caller's list; only handed back through OnSureListener on confirm.
     */
    private List<FilterBean> mCityList;
    private SecondaryCityAdapter secondaryCityAdapter;
    private onListener listener;

    /**
     * Filled both by the secondary adapter callback and by the confirm handler, which overwrites
     * them from the isClick flags.
     */
    private String departmentId, province, secondChoose;

    private LinearLayout mLinearlayout, mLinSecond;

    public KeShiSortNPopupWindow(Context context, List<FilterBean> list) {
        super(context);
        mContext = context;
        // Deep copy keeps toggled flags off the caller's list when the popup is dismissed without
        // confirming.
        mCityList = CloneUtils.deepClone(list, new TypeToken<List<FilterBean>>(){}.getType());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_city_popupwomdow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // With no entries nothing is bound, so the buttons and adapters stay unwired.
        if (mCityList == null || mCityList.size() == 0) {
            return;
        }
        mLinearlayout = findViewById(R.id.linearlayout);
        mLinSecond = findViewById(R.id.linSecond);
        TextView tv_sure = findViewById(R.id.tv_sure);
        TextView tv_reset = findViewById(R.id.tv_reset);

        RecyclerView mRecyclerView = findViewById(R.id.recycleView);
        RecyclerView mSecondaryRecycleView = findViewById(R.id.secondaryRecycleView);

        LinearLayout mLinNearLocation = findViewById(R.id.lin_near_location);
        RelativeLayout rin_get_location = findViewById(R.id.rin_get_location);

        mLinNearLocation.setVisibility(GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mSecondaryRecycleView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));


        mCityFirstSortAdapter = new CityFirstSortAdapter(mContext, mCityList);
        mRecyclerView.setAdapter(mCityFirstSortAdapter);

        // Finds the first flagged first-level entry. Inside it, the last flagged child wins.
        // Without flags, both indices stay 0.
        for (int i = 0; i < mCityList.size(); i++) {
            if (mCityList.get(i).isClick()) {
                firstClickedIndex = i;
                for (int j = 0; j < mCityList.get(i).getList().size(); j++)
                    if (mCityList.get(i).getList().get(j).isClick()) secondClickIndex = j;
                break;
            }
        }
        mRecyclerView.scrollToPosition(firstClickedIndex);
        // The secondary adapter starts on the restored first-level entry's children and takes that
        // entry's multiple-choice mode.
        secondaryCityAdapter = new SecondaryCityAdapter(mContext, mCityList.get(firstClickedIndex).getList(), mCityList.get(firstClickedIndex).isMultipleChoice());
        secondaryCityAdapter.setListener(this);
        mSecondaryRecycleView.setAdapter(secondaryCityAdapter);
        mSecondaryRecycleView.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, mContext.getColor(R.color.color_F1F1F1), ConvertUtils.dp2px(1)));

        mLinSecond.setVisibility(VISIBLE);
        mLinNearLocation.setVisibility(GONE);
        mSecondaryRecycleView.setVisibility(VISIBLE);
        mSecondaryRecycleView.scrollToPosition(secondClickIndex);

        mCityFirstSortAdapter.setListener(new CityFirstSortAdapter.onListener() {
            @Override
            public void OnListener(int index) {
                // Only swaps and rewinds the child list; confirm still derives the result from the
                // isClick flags.
                province = mCityList.get(index).getName();
                firstClickedIndex = index;
                secondaryCityAdapter.setList(mCityList.get(index).getList(), mCityList.get(index).isMultipleChoice());
                mLinSecond.setVisibility(VISIBLE);
                mLinNearLocation.setVisibility(GONE);
                mSecondaryRecycleView.setVisibility(VISIBLE);
                mSecondaryRecycleView.scrollToPosition(0);
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mCityList.size(); i++) {
                    if (mCityList.get(i).isClick()) {
                        province = mCityList.get(i).getName();
                        for (int j = 0; j < mCityList.get(i).getList().size(); j++) {
                            if (mCityList.get(i).getList().get(j).isClick()) {
                                secondChoose = mCityList.get(i).getList().get(j).getTitle();
                                departmentId = mCityList.get(i).getList().get(j).getContext();
                            }
                        }
                        break;
                    }
                }
                // When the chosen child's title is "不限", the first-level name is reported instead
                // of the child title.
                listener.OnSureListener("不限".equals(secondChoose) ? province : secondChoose, departmentId, mCityList);
                dismiss();
            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to entry 0 when no province is stored or none of the names match. For
                // example, a stored name equal to entry 3's name makes selectPos 3.
                int selectPos = 0;
                String mProvice = SharedPreferencesUtil.getString(mContext, "location", "province",null);
                if (!StringUtils.isEmpty(mProvice)) {
                    for (int i = 0; i < mCityList.size(); i++) {
                        if (mCityList.get(i).getName().equals(mProvice)) {
                            selectPos = i;
                            break;
                        }
                    }
                }
                departmentId = "";
                // Clears every first-level flag so that exactly one entry ends up flagged after
                // the next line.
                mCityList.stream().forEach(bean-> bean.setClick(false));
                mCityList.get(selectPos).setClick(true);
                firstClickedIndex = selectPos;
                mCityList.get(selectPos).getList().stream().forEach(bean -> bean.setClick(false));
                // Reset always selects the first child, so the chosen entry must have at least one
                // child.
                mCityList.get(selectPos).getList().get(0).setClick(true);

                mCityFirstSortAdapter.setCityList(mCityList);
                secondaryCityAdapter.setList(mCityList.get(selectPos).getList(),mCityList.get(selectPos).isMultipleChoice());

                mLinNearLocation.setVisibility(GONE);
                mSecondaryRecycleView.setVisibility(VISIBLE);


                mRecyclerView.scrollToPosition(selectPos);
                mSecondaryRecycleView.scrollToPosition(0);
            }
        });

    }

    @Override
    public void OnListener(int index, String str) {
        // The index is resolved against the children of the last tapped or restored first-level
        // entry, matching the list the secondary adapter is showing.
        departmentId = mCityList.get(firstClickedIndex).getList().get(index).getContext();
        secondChoose = str;
    }


    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Runs on every dismissal, including the one triggered by confirm.
        if (listener !=null) listener.OnDismissListener();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * OnSureListener receives the display name, the department id and the popup's modified copy of
     * the list.
     */
    public interface onListener{
        void OnSureListener(String mSecondName, String departmentId, List<FilterBean> mCityList);
        void OnDismissListener();
    }
}
