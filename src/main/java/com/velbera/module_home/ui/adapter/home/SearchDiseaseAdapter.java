/*
 * Binds SearchDiseaseBean.DataBean results as a name plus a 就医科室 line from the bean's main
 * department, and picks the tap's effect from the pageType fixed at construction. setData swaps
 * the list, even to null, and addData grows it; the count treats null as empty. The last branch
 * posts on the default EventBus and then finishes the activity AppManager reports on top, so the
 * receiver must already be registered when the row is tapped.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.SearchDiseaseBean;
import com.velbera.lib_base.AppManager;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Disease search results on the disease screen. A tap acts like a disease in the browse list:
 * no pageType opens the detail page, "1" opens the community search, any other pageType hands the
 * name back (event 1035) and closes the screen.
 */
public class SearchDiseaseAdapter extends RecyclerView.Adapter<SearchDiseaseAdapter.ViewHolder> {

    private Context mContext;
    private List<SearchDiseaseBean.DataBean> data;
    /**
     * Null or empty selects the detail branch, "1" the community search, and any other value the
     * hand-back branch.
     */
    private String pageType;

    public SearchDiseaseAdapter(Context context, List<SearchDiseaseBean.DataBean> data, String pageType) {
        this.mContext = context;
        this.data = data;
        this.pageType = pageType;
    }

    public void setData(List<SearchDiseaseBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<SearchDiseaseBean.DataBean> list) {
        if (list == null) return;
        // Creates a list when setData left null, so appending after a null reset works; new beans
        // go into the held list, which may be the caller's own.
        if (data == null) data = new ArrayList<>();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_disease, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchDiseaseBean.DataBean bean = data.get(position);
        holder.mTvTitle.setText(bean.getName());
        // The label 就医科室： is followed directly by the department exactly as the bean returns it.
        holder.tvPro.setText("就医科室：" + bean.getMainDepart());
        holder.itemView.setOnClickListener(v -> {
            // StringUtils.isEmpty treats both null and "" as no pageType, so either one opens the
            // detail page, built as in the home disease cells with the sysModel flag read at tap
            // time.
            if (StringUtils.isEmpty(pageType)) {
                boolean sysModel = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);
                NavigationUtil.navigateTo(mContext, WebUrl.DISEASE_DETAILS_URL + bean.getId() + "&token=true" + (sysModel ? "&styleType=new" : ""));
            } else if (pageType.equals("1")) {
                // The disease name goes through WebUrl.queryValue before becoming the barTitle
                // parameter of the community search path.
                NavigationUtil.navigateTo(mContext, "/popular/search?token=true" + "&barTitle=" + WebUrl.queryValue(bean.getName()));
            } else {
                // The post comes before finishing, so the name is sent as POPULAR_DISEASE_SEARCH
                // while this screen still exists; only then does the top activity close.
                EventBus.getDefault().post(new EventMessageBean(bean.getName(), EventBusCode.POPULAR_DISEASE_SEARCH));
                AppManager.create().topActivity().finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle, tvPro;

        ViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            tvPro = view.findViewById(R.id.tv_property);
        }
    }
}
