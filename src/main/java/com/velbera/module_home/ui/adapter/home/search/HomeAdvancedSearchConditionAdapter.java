/*
 * Renders each advanced-search condition as a title plus an editable field. Every edit is written
 * straight back into the matching AdvancedSearchConditionBean, so the caller's list holds the
 * current input. Binding swaps the text listener kept in the EditText's tag, fills the text and
 * hint, wires a delete icon that clears the field, and sizes the row by its title. The list passed
 * in is kept by reference and changed in place, and a null list yields zero rows.
 */
package com.velbera.module_home.ui.adapter.home.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.search.AdvancedSearchConditionBean;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.module_home.R;

import java.util.List;

public class HomeAdvancedSearchConditionAdapter extends RecyclerView.Adapter<HomeAdvancedSearchConditionAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Stored as given; afterTextChanged in onBindViewHolder writes the typed content into these
     * beans.
     */
    private List<AdvancedSearchConditionBean> list;

    public HomeAdvancedSearchConditionAdapter(Context context, List<AdvancedSearchConditionBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public HomeAdvancedSearchConditionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_advanced_zearch_condition, parent, false);
        return new HomeAdvancedSearchConditionAdapter.ViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBindViewHolder(@NonNull HomeAdvancedSearchConditionAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.mTvTitle.setText(list.get(position).getTitle());
        // A recycled holder still carries the watcher from the row it showed before. Removing that
        // watcher first keeps the setText below from writing this row's text into the earlier
        // row's bean.
        if (holder.mEtContent.getTag() instanceof TextWatcher) {
            holder.mEtContent.removeTextChangedListener((TextWatcher) holder.mEtContent.getTag());
        }
        holder.mEtContent.setText(list.get(position).getContent());
        // INVISIBLE rather than GONE keeps the icon's space in the layout while content is empty.
        holder.mIvDel.setVisibility(StringUtils.isEmpty(list.get(position).getContent()) ? View.INVISIBLE : View.VISIBLE);
        //如果是上次选择过的显示上次选择的，没有选择过的显示默认
        holder.mEtContent.setHint(StringUtils.isEmpty(list.get(position).getContent()) ? list.get(position).getHintContent() : list.get(position).getContent());
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the write-back when the captured position is no longer inside the list,
                // for example after the caller removes items. The icon below is still updated.
                if (list.size() > position)
                    list.get(position).setContent(holder.mEtContent.getText().toString());

                if (s.toString().isEmpty())
                    holder.mIvDel.setVisibility(View.INVISIBLE);
                else
                    holder.mIvDel.setVisibility(View.VISIBLE);
            }
        };
        holder.mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the watcher, so afterTextChanged stores empty content in
                // the bean and hides this icon.
                holder.mEtContent.setText("");
            }
        });
        holder.mEtContent.addTextChangedListener(textWatcher);
        // The tag remembers this watcher so the next bind of this holder can detach it before
        // changing the text.
        holder.mEtContent.setTag(textWatcher);

        // Rows whose title contains this phrase get a 68dp container and the others get 37dp. The
        // height is set in both branches because a recycled holder may still carry the other
        // height.
        if (list.get(position).getTitle().contains("临床症状")) {
            ViewGroup.LayoutParams params = holder.mRelativeLayout.getLayoutParams();
            params.height = ConvertUtils.dp2px(68);
            holder.mRelativeLayout.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = holder.mRelativeLayout.getLayoutParams();
            params.height = ConvertUtils.dp2px(37);
            holder.mRelativeLayout.setLayoutParams(params);
        }

        holder.mRelativeLayout.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), mContext.getColor(com.velbera.lib_base.R.color.color_F5F7FB), mContext.getColor(com.velbera.lib_base.R.color.color_F5F7FB), 0));
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both yield zero rows.
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private EditText mEtContent;
        private ImageView mIvDel;
        private RelativeLayout mRelativeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mRelativeLayout = itemView.findViewById(R.id.relativeLayout);
            mIvDel = itemView.findViewById(R.id.iv_del);
            mEtContent = itemView.findViewById(R.id.et_content);
        }
    }
}
