/*
 * Shows health records as a timeline in which each row has a month-day and year, dashed connector
 * lines, an image or comparison text, and a status icon. onBindViewHolder derives the date parts
 * from each record and its previous neighbour, hiding the year when both fall in the same year.
 * After setPageType(2), a row tap flips the record's isChoose flag and moves chooseNum with it. In
 * any mode the tap is then passed to OnListener and the whole list is redrawn. chooseNum is not
 * recounted from the list, so after replacing the list or clearing flags it has to be set again
 * with setChooseNum to stay matched.
 */
package com.velbera.jieyi.module_my.ui.adapter.records;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.my.records.HealthRecordsListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.weight.DashedLineView;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HealthRecordsAdapter extends RecyclerView.Adapter<HealthRecordsAdapter.ViewHolder>{

    private Context context;
    private List<HealthRecordsListBean.DataDTO> list;
    private OnListener listener;

    /**
     * Any value other than 2 hides the choice icon, and taps only notify the listener.
     */
    private int pageType = 1;// 2 为可选择模式
    /**
     * Counts toggles made by taps, not flags in the list, so it starts at 0 even when records
     * arrive already chosen.
     */
    private int chooseNum=0;

    public HealthRecordsAdapter(Context context,OnListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<HealthRecordsListBean.DataDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_health_records,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A lone row shows no line, the first row only the bottom one, the last only the top one
        // and middle rows both. This makes the dashes join neighbouring rows. E.g. with 3 rows:
        // row 0 bottom, row 1 both, row 2 top.
        if (list.size() == 1){
            holder.topLine.setVisibility(View.INVISIBLE);
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }else {
            if (position == 0){
                holder.topLine.setVisibility(View.INVISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
            }else if (position == list.size()-1){
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.INVISIBLE);
            }else {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        // The icon is shown only in choice mode and mirrors the record's isChoose flag.
        if (pageType ==2){
            holder.imgChoose.setVisibility(View.VISIBLE);
            if (list.get(position).isChoose()){
                holder.imgChoose.setImageResource(com.velbera.lib_base.R.mipmap.icon_sex_choose);
            }else {
                holder.imgChoose.setImageResource(com.velbera.lib_base.R.mipmap.icon_sex_un_choose);
            }
        }else {
            holder.imgChoose.setVisibility(View.GONE);
        }


        // From the second row on, the update time is compared with the previous row's; if either
        // time is empty, the year is simply shown.
        if (position > 0){

            String currentV = list.get(position).getUpdateTime();
            String lastV = list.get(position - 1).getUpdateTime();

            if (StringUtils.isEmpty(currentV) || StringUtils.isEmpty(lastV)){
                holder.tvYear.setVisibility(View.VISIBLE);
            }else {
                // 与上一条同年时隐藏年份
                boolean need = true;
                try {
                    // Times must parse as yyyy-MM-dd HH:mm. On a parse failure the exception is
                    // logged and need stays true, so the year is shown.
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date cur = sf.parse(currentV);
                    Date last = sf.parse(lastV);
                    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy");
                    SimpleDateFormat sf2 = new SimpleDateFormat("MM-dd");

                    String c_y =  sf1.format(cur);
                    String c_md = sf2.format(cur);

                    String l_y =  sf1.format(last);
                    String l_md = sf2.format(last);


                    // need is false only when the formatted years are equal. E.g. two records from
                    // the same year give false, and the year is hidden.
                    need = !c_y.equals(l_y);

                    holder.tvAiReadTime.setText(c_md);
                    holder.tvYear.setText(c_y);


                }catch (Exception e){
                    e.printStackTrace();
                }

                if (!need){
                    // INVISIBLE, not GONE, so the hidden year still takes up its space in the
                    // layout.
                    holder.tvYear.setVisibility(View.INVISIBLE);
                }else {
                    holder.tvYear.setVisibility(View.VISIBLE);
                }
            }

        }else {
            // The first row has no neighbour, so it parses only its own time and always shows its
            // year.
            try {
                String currentV = list.get(position).getUpdateTime();
                if (!StringUtils.isEmpty(currentV)){
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date cur = sf.parse(currentV);
                    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy");
                    SimpleDateFormat sf2 = new SimpleDateFormat("MM-dd");
                    String c_y =  sf1.format(cur);
                    String c_md = sf2.format(cur);
                    holder.tvAiReadTime.setText(c_md);
                    holder.tvYear.setText(c_y);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            holder.tvYear.setVisibility(View.VISIBLE);
        }

        holder.tvName.setText("病历所属人："+list.get(position).getHealthProfileName());

        // A non-empty filePaths loads the first entry of getFilePathsList with two 12dp radius
        // arguments and two zeros; otherwise a fixed placeholder image is loaded.
        if (!StringUtils.isEmpty(list.get(position).getFilePaths())){
            GlideUtils.getInstance().loadImageRounded(context,list.get(position).getFilePathsList().get(0),holder.imgCase, PixelUtil.dip2px(context,12),PixelUtil.dip2px(context,12),0,0);
        }else {
            GlideUtils.getInstance().loadImage(context,"https://img.assets.example/hyt/healthRecords/icon_health_no_data.png",holder.imgCase);
        }


        // Type 2 hides the image and shows the unscramble time with the read label. Every other
        // type shows the image and the record time.
        if (list.get(position).getType() == 2){
            holder.imgCase.setVisibility(View.GONE);
            holder.tvTime.setText("对比记录："+list.get(position).getUnscrambleTimeStr());
            holder.tvRead.setVisibility(View.VISIBLE);
        }else {
            holder.imgCase.setVisibility(View.VISIBLE);
            holder.tvTime.setText("记录时间："+list.get(position).getRecordTime());
            holder.tvRead.setVisibility(View.GONE);
        }


        // Status values 0, 1 and 2 each pick an icon; any other value sets no icon here.
        if (list.get(position).getUnscrambleStatus() == 0){
            holder.imgOperate.setImageResource(R.mipmap.icon_records2);
        }else if (list.get(position).getUnscrambleStatus() == 1){
            holder.imgOperate.setImageResource(R.mipmap.icon_records3);
        }else if (list.get(position).getUnscrambleStatus() == 2){
            holder.imgOperate.setImageResource(R.mipmap.icon_records1);
        }



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The count is moved using the flag before it is flipped, so tapping an
                    // unchosen record adds 1 and tapping a chosen one subtracts 1.
                    if (pageType == 2){
                        if (list.get(position).isChoose()){
                            chooseNum--;
                        }else {
                            chooseNum++;
                        }
                        list.get(position).setChoose(!list.get(position).isChoose());
                    }

                    // Fires after the flip, so the listener sees the new flag and the new
                    // getChooseNum value.
                    listener.onClick(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnListener{
        void onClick(int position);
    }

    public int getChooseNum() {
        return chooseNum;
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Returns the same list, so the chosen records are found through their isChoose flags.
     */
    public List<HealthRecordsListBean.DataDTO> getList() {
        return list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvYear;
        TextView tvAiReadTime;
        TextView tvTime;
        TextView tvName;
        ImageView imgCase;
        ImageView imgOperate;
        DashedLineView topLine;
        DashedLineView bottomLine;
        ImageView imgChoose;
        RoundTextView tvRead;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvYear = itemView.findViewById(R.id.tv_year);
            tvAiReadTime = itemView.findViewById(R.id.tv_ai_read_time);
            tvTime = itemView.findViewById(R.id.tv_case_time);
            tvName = itemView.findViewById(R.id.tv_health_name);
            imgCase = itemView.findViewById(R.id.img_case);
            imgOperate = itemView.findViewById(R.id.img_operate);
            topLine = itemView.findViewById(R.id.dv_line_top);
            bottomLine = itemView.findViewById(R.id.dv_line_bottom);
            imgChoose = itemView.findViewById(R.id.img_choose);
            tvRead = itemView.findViewById(R.id.tv_read);
        }
    }
}
