/*
 * Binds doctor answer beans from search results into rows showing question, doctor, title,
 * hospital, department, answer text, time and a round avatar, and on tap opens the answer detail
 * page at the base URL plus the id. Question and answer are parsed as HTML, so server markup
 * renders as styled text. The list starts from the constructor, is replaced by setDataList or
 * extended by addDataList, and is not null after any of them.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.module_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Doctor question-and-answer rows. A tap opens the answer's detail page.
 */
public class QuestionsAnswersAdapter extends RecyclerView.Adapter<QuestionsAnswersAdapter.ViewHolder> {

    private Context mContext;
    private List<HomeSearchResultsBean.DataBean.DoctorAnswerListBean> mList;

    public QuestionsAnswersAdapter(Context context, List<HomeSearchResultsBean.DataBean.DoctorAnswerListBean> list) {
        this.mContext = context;
        this.mList = list != null ? list : new ArrayList<>();
    }

    public void setDataList(List<HomeSearchResultsBean.DataBean.DoctorAnswerListBean> list) {
        // A null list becomes a new empty one, which keeps getItemCount and later addDataList
        // calls from meeting null.
        this.mList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addDataList(List<HomeSearchResultsBean.DataBean.DoctorAnswerListBean> list) {
        if (list == null) return;
        // Adds into the held list, so a list passed in earlier grows as well; a null argument is
        // ignored and causes no redraw.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_questions_answers, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeSearchResultsBean.DataBean.DoctorAnswerListBean bean = mList.get(position);
        // The highlighted question (keyword marked up by the server) wins over the plain one.
        String question = StringUtils.isEmpty(bean.getHighLightQuestion()) ? bean.getQuestion() : bean.getHighLightQuestion();
        // A null question is shown as an empty string instead of going through Html.fromHtml;
        // FROM_HTML_MODE_LEGACY separates block elements with blank lines.
        holder.mTvQuestion.setText(question == null ? "" : Html.fromHtml(question, Html.FROM_HTML_MODE_LEGACY));
        holder.mTvDoctorName.setText(bean.getDoctorName());
        holder.mTvJob.setText(bean.getTitle());
        holder.mTvHospitalName.setText(bean.getHospitalName());
        holder.mTvDepartment.setText(bean.getDepartment());
        // The answer body gets the same null guard and is also rendered from HTML.
        holder.mTvContent.setText(bean.getContent() == null ? "" : Html.fromHtml(bean.getContent(), Html.FROM_HTML_MODE_LEGACY));
        holder.mTvTime.setText(bean.getPublishTime());
        // The avatar URL goes to GlideUtils' circle loader with this holder's ImageView as the
        // target on every bind, so a recycled holder gets the new doctor's picture.
        GlideUtils.getInstance().loadCircleImage(mContext, bean.getHeaderUrl(), holder.mImgHead);
        // The tap opens DOCTOR_QA_DETAILS followed by the id; for example, id 15 gives that base
        // plus "15".
        holder.itemView.setOnClickListener(v -> NavigationUtil.navigateTo(mContext, WebUrl.DOCTOR_QA_DETAILS + bean.getId()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvQuestion, mTvDoctorName, mTvJob, mTvHospitalName, mTvDepartment, mTvContent, mTvTime;
        ImageView mImgHead;

        ViewHolder(View view) {
            super(view);
            mTvQuestion = view.findViewById(R.id.tv_question);
            mImgHead = view.findViewById(R.id.img_head);
            mTvDoctorName = view.findViewById(R.id.tv_doctor_name);
            mTvJob = view.findViewById(R.id.tv_job);
            mTvHospitalName = view.findViewById(R.id.tv_hospital_name);
            mTvDepartment = view.findViewById(R.id.tv_department);
            mTvContent = view.findViewById(R.id.tv_content);
            mTvTime = view.findViewById(R.id.tv_time);
        }
    }
}
