/*
 * Shows each health profile user in a manage list as a row with avatar, name, relation and age,
 * and hands edit taps back to the screen through OnListener. The owner passes the list in with
 * setList, which stores the reference without redrawing, so the owner must request a redraw
 * itself. onBindViewHolder reads the item at each position, and a tap on the edit button reports
 * that position and then redraws every row.
 */
package com.velbera.jieyi.module_my.ui.adapter.records;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.ai.AIChatManager;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.List;

public class RecordsUserManageAdapter extends RecyclerView.Adapter<RecordsUserManageAdapter.ViewHolder> {
    private Context context;
    /**
     * Row data; stays null until setList is called, and getItemCount treats null as an empty list.
     */
    private List<HealthUserListBean.DataDTO> list;
    private OnListener listener;

    public RecordsUserManageAdapter(Context context, OnListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_records_user_manage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Picture type 0 means the user's own head image, loaded circular from the URL
        // AIChatManager builds; types 1 to 8 each pick one fixed preset image, so type 3 loads the
        // third preset. Any other type makes no load call, so the image view keeps whatever it
        // last showed when the row was recycled.
        if (list.get(position).getPictureType() == 0) {
            GlideUtils.getInstance().loadCircleImage(context, AIChatManager.getHeadUrl(list.get(position).getUserHead()), holder.imgHead);
        } else {
            switch (list.get(position).getPictureType()) {
                case 1:
                    GlideUtils.getInstance().loadImage(context, "https://img.cdn.example/hytios/icon_hmo_my_head_0.png", holder.imgHead);
                    break;
                case 2:
                    GlideUtils.getInstance().loadImage(context, "https://img.cdn.example/hytios/icon_hmo_my_head_1.png", holder.imgHead);
                    break;
                case 3:
                    GlideUtils.getInstance().loadImage(context, "https://img.cdn.example/hytios/icon_hmo_my_head_2.png", holder.imgHead);
                    break;
                case 4:
                    GlideUtils.getInstance().loadImage(context, "https://img.cdn.example/hytios/icon_hmo_my_head_3.png", holder.imgHead);
                    break;
                case 5:
                    GlideUtils.getInstance().loadImage(context, "https://img.cdn.example/hytios/icon_hmo_my_head_4.png", holder.imgHead);
                    break;
                case 6:
                    GlideUtils.getInstance().loadImage(context, "https://img.cdn.example/hytios/icon_hmo_my_head_5.png", holder.imgHead);
                    break;
                case 7:
                    GlideUtils.getInstance().loadImage(context, "https://img.cdn.example/hytios/icon_hmo_my_head_6.png", holder.imgHead);
                    break;
                case 8:
                    GlideUtils.getInstance().loadImage(context, "https://img.cdn.example/hytios/icon_hmo_my_head_7.png", holder.imgHead);
                    break;
            }
        }
        holder.tvUserName.setText(list.get(position).getName());
        holder.tvUserType.setText(list.get(position).getRelation() + "");
        // The age is followed by the suffix 岁, so an age of 30 reads "30岁".
        holder.tvUserAge.setText(list.get(position).getAge() + "岁");

        // The position is the one captured at bind time; without a listener the tap does nothing,
        // not even a redraw.
        holder.tvGoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onGoEdit(position);
                    // Redraws all rows after the listener runs, so any changes it made to the
                    // items show at once.
                    RecordsUserManageAdapter.this.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setList is
        // called.
        return list == null ? 0 : list.size();
    }

    public List<HealthUserListBean.DataDTO> getList() {
        return list;
    }

    /**
     * Keeps the caller's list as the backing data and does not notify; call notifyDataSetChanged
     * afterwards, or the view keeps showing the old rows.
     */
    public void setList(List<HealthUserListBean.DataDTO> list) {
        this.list = list;
    }

    /**
     * Looks up the row's views once when the row is created, so binding only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        RoundTextView tvUserType;
        TextView tvUserAge;
        RoundTextView tvGoEdit;
        ImageView imgHead;

        public ViewHolder(View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_name);
            tvUserType = (RoundTextView) itemView.findViewById(R.id.tv_user_type);
            tvUserAge = (TextView) itemView.findViewById(R.id.tv_age);
            tvGoEdit = (RoundTextView) itemView.findViewById(R.id.tv_edit);
            imgHead = (ImageView) itemView.findViewById(R.id.img_head);

        }
    }

    /**
     * Callback the screen implements; it receives the list position of the row whose edit button
     * was tapped.
     */
    public interface OnListener {
        void onGoEdit(int position);
    }
}
