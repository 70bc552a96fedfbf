/*
 * Lists health profile users for switching; each row shows avatar, name, relation and age, with an
 * edit button and a switch button. The active selection is held as a user id rather than a list
 * position, so the highlight follows the user even if the order changes between setList calls.
 * Binding styles the switch button of the row whose id matches. Tapping switch stores that row's
 * id, tells the listener the position and redraws all rows, while tapping edit only reports the
 * position.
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

public class RecordsUserSwitchAdapter extends RecyclerView.Adapter<RecordsUserSwitchAdapter.ViewHolder> {
    private Context context;
    private List<HealthUserListBean.DataDTO> list;
    private OnListener listener;
    /**
     * Id of the active user, compared with each item's getId(); not a list index.
     */
    private int current;

    public RecordsUserSwitchAdapter(Context context, OnListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_records_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvUserName.setText(list.get(position).getName());
        holder.tvUserType.setText(list.get(position).getRelation() + "");
        // The age gets the 岁 suffix, so 8 shows as "8岁".
        holder.tvUserAge.setText(list.get(position).getAge() + "岁");
        // Type 0 loads the user's own head image, circular, from the URL AIChatManager builds;
        // types 1 to 8 each pick one fixed preset; other values make no load call, so the image
        // view keeps its previous content.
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
        // The active user's switch button is filled blue with white text and a white stroke; the
        // others are white with blue text and a blue stroke. Both branches set every property, so
        // recycled rows never keep the other style.
        if (current == list.get(position).getId()) {
            holder.tvSwitch.getDelegate().setBackgroundColor(context.getColor(R.color.color_2855C3));
            holder.tvSwitch.setTextColor(context.getColor(R.color.white));
            holder.tvSwitch.getDelegate().setStrokeColor(context.getColor(R.color.white));
            holder.tvSwitch.getDelegate().setStrokeWidth(1);

        } else {
            holder.tvSwitch.getDelegate().setBackgroundColor(context.getColor(R.color.white));
            holder.tvSwitch.setTextColor(context.getColor(R.color.color_2855C3));
            holder.tvSwitch.getDelegate().setStrokeColor(context.getColor(R.color.color_2855C3));
            holder.tvSwitch.getDelegate().setStrokeWidth(1);
        }
        // Edit taps only report the position; nothing is redrawn, since the selection does not
        // change.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEdit(position);

                }
            }
        });
        holder.tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The id is stored before the listener runs, so the listener and the redraw
                    // that follows already see the new active user.
                    current = list.get(position).getId();
                    listener.onChoose(position);
                    RecordsUserSwitchAdapter.this.notifyDataSetChanged();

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
     * current must be a user id; a row is highlighted only if its item's getId() equals it, and if
     * no item matches, no row is highlighted. The adapter is not notified here.
     */
    public void setList(List<HealthUserListBean.DataDTO> list, int current) {
        this.list = list;
        this.current = current;
    }

    /**
     * Caches the row's views once at creation, so binding only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName;
        RoundTextView tvUserType;
        TextView tvUserAge;
        RoundTextView tvSwitch;
        ImageView imgHead;
        RoundTextView tvEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_name);
            tvUserType = (RoundTextView) itemView.findViewById(R.id.tv_user_type);
            tvUserAge = (TextView) itemView.findViewById(R.id.tv_age);
            tvSwitch = (RoundTextView) itemView.findViewById(R.id.tv_switch);
            imgHead = (ImageView) itemView.findViewById(R.id.img_head);
            tvEdit = (RoundTextView) itemView.findViewById(R.id.tv_edit);

        }
    }

    /**
     * Both callbacks receive the list position, not the user id; the id can be read from getList()
     * at that position.
     */
    public interface OnListener {
        void onEdit(int position);

        void onChoose(int position);
    }
}
