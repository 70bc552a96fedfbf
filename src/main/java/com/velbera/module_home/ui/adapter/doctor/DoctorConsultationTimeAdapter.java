/*
 * Binds a list of schedule entries to rows that each show a date, a weekday name and three visit
 * cells. onBindViewHolder normalises the entry's date string into the shared date field and
 * formats it as MM/dd when it is all digits. It works out a weekday when the entry supplies none.
 * It then lets updateTextView mark each cell by whether the entry's period contains that cell's
 * label. The last row gets rounded backgrounds and every other row square ones.
 */
package com.velbera.module_home.ui.adapter.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.shape.drawable.ShapeDrawable;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.module_home.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;

public class DoctorConsultationTimeAdapter extends RecyclerView.Adapter<DoctorConsultationTimeAdapter.ViewHolder> {


    /**
     * Held by reference as passed in; getItemCount treats a null list as empty, while
     * onBindViewHolder expects a non-null list.
     */
    private List<DoctorInfoBean.DataBean.ScheduleItem> scheduleItem;

    private Context mContext;
    /**
     * Scratch value rewritten near the start of each bind and read only within that same bind, so
     * it carries nothing from one row to the next.
     */
    private String date;
    /**
     * TimeUtils.millis2String applies this pattern to epoch millis in the device's default locale
     * and time zone.
     */
    private DateFormat format = new SimpleDateFormat("MM/dd");

    public DoctorConsultationTimeAdapter(Context context, List<DoctorInfoBean.DataBean.ScheduleItem> scheduleItem) {
        this.mContext = context;
        this.scheduleItem = scheduleItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_consultation_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A null entry binds nothing and leaves the row's views as they were.
        if (scheduleItem.get(position) != null) {

            String week = scheduleItem.get(position).getWeek();

            // A 10-character date is taken as epoch seconds and padded with three zeros to epoch
            // millis, so "1712345678" becomes "1712345678000"; other lengths, empty and null pass
            // through unchanged.
            if (!StringUtils.isEmpty(scheduleItem.get(position).getDate())) {
                if (scheduleItem.get(position).getDate().length() == 10) {
                    date = scheduleItem.get(position).getDate() + "000";
                } else {
                    date = scheduleItem.get(position).getDate();
                }
            } else {
                date = scheduleItem.get(position).getDate();
            }


            String period = scheduleItem.get(position).getPeriod();

            // Only an all-digit string is parsed as millis; anything else, including null or
            // empty, is shown as it stands.
            if (isNumericString(date)) {
                holder.mTvTime.setText(TimeUtils.millis2String(Long.parseLong(date), format));
            } else {
                holder.mTvTime.setText(date);

            }

            // Without a server weekday, the name comes from the displayed date read as epoch millis, in
            // the device zone and locale; a non-numeric date clears the week text.
            if (StringUtils.isEmpty(week)) {
                if (isNumericString(date)) {
                    Instant instant = Instant.ofEpochMilli(Long.parseLong(date));
                    LocalDateTime dateTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault());
                    String dayOfWeek = dateTime.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault());
                    holder.mTvWeek.setText(dayOfWeek);
                } else {
                    holder.mTvWeek.setText("");
                }
            } else {
                holder.mTvWeek.setText(week);
            }

            // Each cell is matched on its own by substring, so one period value containing two
            // labels marks both cells as visiting.
            updateTextView(holder.mTvMorning, period, "上午", mContext);
            updateTextView(holder.mTvAfternoon, period, "下午", mContext);
            updateTextView(holder.mTvNight, period, "夜间", mContext);

            // Only the final row gets 8dp corners, on the row background and on the night cell.
            if (position + 1 == scheduleItem.size()) {
                new ShapeDrawable()
                        .setRadius(0, ConvertUtils.dp2px(8), 0, 0)
                        .setSolidColor(ContextCompat.getColor(mContext, R.color.color_EEEFF2))
                        .intoBackground(holder.mLinearlayout);

                new ShapeDrawable()
                        .setRadius(0, 0, 0, ConvertUtils.dp2px(8))
                        .setSolidColor(ContextCompat.getColor(mContext, R.color.color_F5F7FB))
                        .intoBackground(holder.mTvNight);


            } else {
                // Backgrounds are rebuilt with zero radii for every other row because holders are
                // recycled: a holder that once bound the last row would otherwise keep its rounded
                // drawables.
                new ShapeDrawable()
                        .setRadius(0, 0, 0, 0)
                        .setSolidColor(ContextCompat.getColor(mContext, R.color.color_EEEFF2))
                        .intoBackground(holder.mLinearlayout);

                new ShapeDrawable()
                        .setRadius(0, 0, 0, 0)
                        .setSolidColor(ContextCompat.getColor(mContext, R.color.color_F5F7FB))
                        .intoBackground(holder.mTvNight);
            }


        }

    }

    /**
     * True only for a non-empty string in which every character is a digit; null and "" give
     * false, so Long.parseLong is reached only after this check passes.
     */
    public boolean isNumericString(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }

        for (char c : str.toCharArray()) {
            if (!Character.isDigit(c)) {
                return false;
            }
        }

        return true;
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return scheduleItem != null && scheduleItem.size() > 0 ? scheduleItem.size() : 0;
    }

    /**
     * 自定义ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTime;

        private TextView mTvWeek;

        private TextView mTvMorning;

        private TextView mTvAfternoon;

        private TextView mTvNight;

        private LinearLayout mLinearlayout;


        /**
         * Looks up the six views once per inflated row, so each bind reuses them instead of
         * searching the hierarchy.
         */
        public ViewHolder(View view) {

            super(view);

            mTvTime = view.findViewById(R.id.tv_time);
            mTvWeek = view.findViewById(R.id.tv_week);
            mTvMorning = view.findViewById(R.id.tv_morning);
            mTvAfternoon = view.findViewById(R.id.tv_afternoon);
            mTvNight = view.findViewById(R.id.tv_night);
            mLinearlayout = view.findViewById(R.id.linearlayout);

        }
    }


    /**
     * 更新TextView
     *
     * @param textView
     * @param period
     * @param partialString
     * @param context
     */
    private void updateTextView(TextView textView, String period, String partialString, Context context) {
        // A null or empty period, or one that lacks the label, gives the not-visiting text in
        // grey; a period containing the label anywhere gives the visiting text in the highlight
        // color.
        if (!StringUtils.isEmpty(period)) {
            if (period.indexOf(partialString) != -1) {
                textView.setText("出诊");
                textView.setTextColor(ContextCompat.getColor(context, com.velbera.lib_base.R.color.color_2855C3));
            } else {
                textView.setText("不出诊");
                textView.setTextColor(ContextCompat.getColor(context, com.velbera.lib_base.R.color.color_999999));
            }
        } else {
            textView.setText("不出诊");
            textView.setTextColor(ContextCompat.getColor(context, com.velbera.lib_base.R.color.color_999999));
        }
    }

}
