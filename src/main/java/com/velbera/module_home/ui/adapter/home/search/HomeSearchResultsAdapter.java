/*
 * Feeds a search results page in which each row is either a whole section, held as a list of one
 * kind of result, or a single object. getItemViewType picks a view type from the class of a
 * section's first element or from the single object's class. onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the row back to that type and hands it to
 * the holder. setmDataList replaces the rows together with a keyword and a sort value, which later
 * creations and binds read. The keyword and the listener are static, so every instance of this
 * adapter shares them.
 */
package com.velbera.module_home.ui.adapter.home.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.viewholder.home.search.CgyyViewHolder;
import com.velbera.module_home.ui.viewholder.home.search.ClinicalViewHolder;
import com.velbera.module_home.ui.viewholder.home.search.ConsultViewHolder;
import com.velbera.module_home.ui.viewholder.home.search.DiscussionViewHolder;
import com.velbera.module_home.ui.viewholder.home.search.DiseaseViewHolder;
import com.velbera.module_home.ui.viewholder.home.search.DoctorAnswerViewHolder;
import com.velbera.module_home.ui.viewholder.home.search.DoctorViewHolder;
import com.velbera.module_home.ui.viewholder.home.search.HospitalViewHolder;
import com.velbera.module_home.ui.viewholder.home.search.InterpretViewHolder;
import com.velbera.module_home.ui.viewholder.home.search.KepuViewHolder;

import java.util.List;

public class HomeSearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DISEASE = 1;//疾病列表
    private static final int TYPE_DOCTOR = 2;//医生列表
    private static final int TYPE_QA = 3;//医生问答列表
    private static final int TYPE_HOSPITAL = 4;//医院列表
    private static final int TYPE_CGYY = 5;//常规药列表
    private static final int TYPE_KEPU = 6;//科普列表
    private static final int TYPE_CONSULT = 7;//（在线咨询）患者圈
    private static final int TYPE_INTERPRET = 8;//（患者圈）患者说卡片
    private static final int TYPE_PATIENT_DISCUSSION = 9;//（患者圈）患者说
    private static final int TYPE_CLINICAL = 10;//临床问答

    private Context mContext;
    private List<Object> mDataList;
    /**
     * Static, so a keyword set through any instance is seen by all instances. It is passed on only
     * when a holder is created, so the drug and clinical holders keep the keyword that was current
     * at their creation.
     */
    private static String mKeyWords;
    /**
     * Decides which section gets its flag at bind time: 1 passes true to the disease section, and
     * 3 passes true to the drug section. Any other value passes false to both. It stays 1 until
     * setmDataList sets it.
     */
    private int sort = 1;

    /**
     * The list may be null; getItemCount then reports zero until setmDataList supplies rows.
     */
    public HomeSearchResultsAdapter(Context mContext, List<Object> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * Replaces the rows and calls notifyDataSetChanged, so every row is bound again with the new
     * sort value.
     */
    public void setmDataList(List<Object> mDataList, String mKeyWords, int sort) {
        this.mDataList = mDataList;
        HomeSearchResultsAdapter.mKeyWords = mKeyWords;
        this.sort = sort;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A List row is typed by its first element only, so each section list is expected to hold
        // a single result class.
        Object item = mDataList.get(position);
        if (item instanceof List) {
            List listItem = (List) item;
            // An empty list, or one whose first element matches none of the classes below, falls
            // through to -1.
            if (!listItem.isEmpty()) {
                if (listItem.get(0) instanceof HomeSearchResultsBean.DataBean.DiseaselistBean) {
                    return TYPE_DISEASE;
                } else if (listItem.get(0) instanceof HomeSearchResultsBean.DataBean.DoctorListBean) {
                    return TYPE_DOCTOR;
                } else if (listItem.get(0) instanceof HomeSearchResultsBean.DataBean.DoctorAnswerListBean) {
                    return TYPE_QA;
                } else if (listItem.get(0) instanceof HomeSearchResultsBean.DataBean.HospitalListBean) {
                    return TYPE_HOSPITAL;
                } else if (listItem.get(0) instanceof HomeSearchResultsBean.DataBean.KepuListBean) {
                    return TYPE_KEPU;
                } else if (listItem.get(0) instanceof HomeSearchResultsBean.DataBean.DiscussionListBean) {
                    return TYPE_PATIENT_DISCUSSION;
                } else if (listItem.get(0) instanceof HomeSearchResultsBean.DataBean.CgyyListBean) {
                    return TYPE_CGYY;
                } else if (listItem.get(0) instanceof HomeSearchResultsBean.DataBean.ClinicalListBean) {
                    return TYPE_CLINICAL;
                }
            }
        } else {
            // Any non-list row that is not a DiscussionBean, null included, becomes the consult
            // row, whose holder binds no data.
            if (item instanceof HomeSearchResultsBean.DataBean.DiscussionBean) {
                return TYPE_INTERPRET;
            } else {
                return TYPE_CONSULT;
            }
        }
        // -1 has no case in onCreateViewHolder, so such a row throws IllegalArgumentException when
        // its holder is created.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_DISEASE:
                View viewDisease = inflater.inflate(R.layout.item_search_results_disease, parent, false);
                return new DiseaseViewHolder(viewDisease);
            case TYPE_DOCTOR:
                View viewDoctor = inflater.inflate(R.layout.item_search_results_doctor, parent, false);
                return new DoctorViewHolder(viewDoctor);
            case TYPE_QA:
                View viewQA = inflater.inflate(R.layout.item_search_results_qa, parent, false);
                return new DoctorAnswerViewHolder(viewQA);
            case TYPE_HOSPITAL:
                View viewHospital = inflater.inflate(R.layout.item_search_results_hospital, parent, false);
                return new HospitalViewHolder(viewHospital);
            case TYPE_CGYY:
                View viewCgyy = inflater.inflate(R.layout.item_search_results_cgyy, parent, false);
                // Only the drug and clinical holders receive the keyword, and only the consult
                // holder receives the context.
                return new CgyyViewHolder(viewCgyy, mKeyWords);
            case TYPE_KEPU:
                View viewKepu = inflater.inflate(R.layout.item_search_results_kepu, parent, false);
                return new KepuViewHolder(viewKepu);
            case TYPE_CONSULT:
                View viewConsult = inflater.inflate(R.layout.item_search_results_consult, parent, false);
                return new ConsultViewHolder(viewConsult, mContext);
            case TYPE_INTERPRET:
                View viewInterpret = inflater.inflate(R.layout.item_search_results_interpret, parent, false);
                return new InterpretViewHolder(viewInterpret);
            case TYPE_PATIENT_DISCUSSION:
                View viewDiscussion = inflater.inflate(R.layout.item_search_results_discussion, parent, false);
                return new DiscussionViewHolder(viewDiscussion);
            case TYPE_CLINICAL:
                View viewClinical = inflater.inflate(R.layout.item_search_results_clinical, parent, false);
                return new ClinicalViewHolder(viewClinical, mKeyWords);
            default:
                throw new IllegalArgumentException("Invalid view type");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Marks each bound holder as not recyclable, so RecyclerView does not return it to the
        // pool for reuse at another position.
        holder.setIsRecyclable(false);
        Object item = mDataList.get(position);
        // Switches on the holder's type rather than re-checking the row, and the casts below are
        // unchecked; a row whose content does not match that type fails with ClassCastException.
        switch (holder.getItemViewType()) {
            case TYPE_DISEASE:
                ((DiseaseViewHolder) holder).bind((List<HomeSearchResultsBean.DataBean.DiseaselistBean>) item, sort == 1);
                break;
            case TYPE_DOCTOR:
                ((DoctorViewHolder) holder).bind((List<HomeSearchResultsBean.DataBean.DoctorListBean>) item);
                break;
            case TYPE_QA:
                ((DoctorAnswerViewHolder) holder).bind((List<HomeSearchResultsBean.DataBean.DoctorAnswerListBean>) item);
                break;
            case TYPE_HOSPITAL:
                ((HospitalViewHolder) holder).bind((List<HomeSearchResultsBean.DataBean.HospitalListBean>) item);
                break;
            case TYPE_CGYY:
                ((CgyyViewHolder) holder).bind((List<HomeSearchResultsBean.DataBean.CgyyListBean>) item, sort == 3);
                break;
            case TYPE_KEPU:
                ((KepuViewHolder) holder).bind((List<HomeSearchResultsBean.DataBean.KepuListBean>) item);
                break;
            case TYPE_CONSULT:
                ((ConsultViewHolder) holder).bind();
                break;
            case TYPE_INTERPRET:
                ((InterpretViewHolder) holder).bind((HomeSearchResultsBean.DataBean.DiscussionBean) item);
                break;
            case TYPE_PATIENT_DISCUSSION:
                ((DiscussionViewHolder) holder).bind((List<HomeSearchResultsBean.DataBean.DiscussionListBean>) item);
                break;
            case TYPE_CLINICAL:
                ((ClinicalViewHolder) holder).bind((List<HomeSearchResultsBean.DataBean.ClinicalListBean>) item);
                break;
            default:
                throw new IllegalArgumentException("Invalid view type");
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero.
        return mDataList == null || mDataList.isEmpty() ? 0 : mDataList.size();
    }

    /**
     * Static, so calling setListener on any instance replaces the one listener that all instances
     * share.
     */
    public static onListener listener;

    public interface onListener {
        void OnListener(int position);
    }

    public void setListener(onListener listener) {
        HomeSearchResultsAdapter.listener = listener;
    }

}
