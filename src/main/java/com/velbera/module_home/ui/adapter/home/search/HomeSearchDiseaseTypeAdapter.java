/*
 * Shows a grid of tab labels for one disease or drug and opens its detail page at the chosen tab.
 * Callers set the target with setId, and optionally setName and setType, then supply the labels
 * with setList. The setters only store values and each click reads them when it fires, so a later
 * setId redirects clicks on rows already shown. Each label is drawn at a fixed 13sp that ignores
 * the system font scale, and a click maps the label to a tabVal query value before building the
 * URL.
 */
package com.velbera.module_home.ui.adapter.home.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.R;

import java.util.List;

/**
 * 首页搜索 点击疾病 然后选择类型
 */
public class HomeSearchDiseaseTypeAdapter extends RecyclerView.Adapter<HomeSearchDiseaseTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<String> list;
    /**
     * The target id shared by all rows. HomeSearchDiseaseAdapter sets it each time its top row is
     * bound.
     */
    private int id_2;
    private String name;
    /**
     * A value of 1 selects the drug URL. HomeSearchDiseaseAdapter never calls setType, so its
     * instance keeps the default 0 and builds the disease URL.
     */
    private int type;

    public HomeSearchDiseaseTypeAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HomeSearchDiseaseTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_search_disease_type, parent, false);
        return new ViewHolder(itemView);
    }


    /**
     * 强制设置字体大小为固定值，忽略系统配置
     *
     * @param textView 需要设置字体大小的TextView
     * @param fontSize 字体大小，单位为sp
     */
    public void setFixedTextSize(TextView textView, float fontSize) {
        // The pixel size is fontSize * scaledDensity / fontScale. Because scaledDensity is density
        // times fontScale, the scale cancels out: 13sp at density 3 and fontScale 1.3 gives 13 *
        // 3.9 / 1.3 = 39px, the same as at fontScale 1.
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        float scaledDensity = metrics.scaledDensity;
        float fontScale = mContext.getResources().getConfiguration().fontScale;
        float textSizeInPixels = fontSize * scaledDensity / fontScale;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPixels);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tvDiseaseType.setText(list.get(position));
        setFixedTextSize(holder.tvDiseaseType, 13);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tabVal = "";
                // Disease labels and drug labels share a tabVal where they sit on the same tab;
                // for example, 症状 and 功能主治 both give symptoms. An unknown label leaves tabVal
                // empty, so the URL carries an empty tabVal=.
                switch (list.get(position)) {
                    case "概述":
                        tabVal = "overviewHtml";
                        break;
                    case "症状":
                    case "功能主治":
                        tabVal = "symptoms";
                        break;
                    case "病因":
                    case "用法用量":
                        tabVal = "pathogenesis";
                        break;
                    case "检查":
                    case "注意事项":
                        tabVal = "examination";
                        break;
                    case "就医":
                    case "药理作用":
                        tabVal = "medicalCare";
                        break;
                    case "诊断":
                        tabVal = "diagnosis";
                        break;
                    case "治疗":
                        tabVal = "treatment";
                        break;
                    case "药品信息":
                        tabVal = "overview";
                        break;
                    default:
                        tabVal = "";
                        break;
                }

                boolean sysModeLocalOld = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);
                // Type 1 builds the drug URL with the escaped name, a token flag and the share icon's
                // resource id. Any other type builds the disease URL. id_2, name and type are read
                // at click time, not at bind time.
                String shareUrl = type == 1 ?
                        WebUrl.DRUG_DETAILS_URL + id_2 + "&levelTopDName=" + WebUrl.queryValue(name) + "&token=true&tabVal=" + tabVal + "&riImage=" + com.velbera.lib_base.R.mipmap.icon_detail_share :
                        WebUrl.DISEASE_DETAILS_URL + id_2 + "&tabVal=" + tabVal;
                // styleType=new is appended after the whole URL, for either type, when the
                // sysModel preference is true or missing.
                NavigationUtil.navigateTo(mContext, shareUrl + (sysModeLocalOld ? "&styleType=new" : ""));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    public void setId(int id) {
        this.id_2 = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDiseaseType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDiseaseType = itemView.findViewById(R.id.tv_type_name);
        }
    }
}
