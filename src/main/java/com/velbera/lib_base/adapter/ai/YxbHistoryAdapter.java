/*
 * Shows a history of AI chat messages as a two-level expandable list. Each group in the supplied
 * list becomes a header row showing its name, and each of the group's children becomes a message
 * row. The data comes in through the constructor or setmDataBeanList. The list view asks
 * getGroupCount and getChildrenCount before it builds rows with getGroupView and getChildView. A
 * message row may show a call area, an image or a file card, depending on the message's fields,
 * and taps on it are passed with the message's session id to the listener set by
 * setOnItemClickListener, which may stay null.
 */
package com.velbera.lib_base.adapter.ai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.yxb.HistoryAiTalkBean;
import com.velbera.jieyi.module_data.home.yxb.HistoryAiTalkListBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.List;

public class YxbHistoryAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Groups in display order; each group's getGroupChild list holds its message rows. The adapter
     * keeps the list reference it is given.
     */
    private List<HistoryAiTalkListBean> mDataBeanList;

    public YxbHistoryAdapter(Context context, List<HistoryAiTalkListBean> dataBeanList) {
        mContext = context;
        mDataBeanList = dataBeanList;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Swaps in a new list and redraws every row; passing null makes getGroupCount report no
     * groups.
     */
    public void setmDataBeanList(List<HistoryAiTalkListBean> dataBeanList) {
        mDataBeanList = dataBeanList;
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        // A null list and an empty list both count as zero groups.
        if (mDataBeanList != null && mDataBeanList.size() > 0) {
            return mDataBeanList.size();
        } else {
            return 0;
        }

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null is treated as a group with no children.
        if (mDataBeanList.get(groupPosition).getGroupChild() != null && mDataBeanList.get(groupPosition).getGroupChild().size() > 0) {
            return mDataBeanList.get(groupPosition).getGroupChild().size();
        } else {
            return 0;
        }

    }


    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position itself rather than the group bean, so callers of getGroup get an
        // Integer.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, which matches hasStableIds reporting false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, @NonNull ViewGroup parent) {
        HolderViewFather holderView;
        // A new header row is inflated on every call; convertView is not reused and the holder is
        // not stored on the view.
        convertView = mInflater.inflate(R.layout.item_yxb_father_layout, parent, false);
        holderView = new HolderViewFather();
        holderView.title = convertView.findViewById(R.id.title);
        holderView.title.setText(mDataBeanList.get(groupPosition).getGroupName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, @NonNull ViewGroup parent) {
        HolderViewChild holderView;
        // Like the header, each message row is freshly inflated and every view is looked up again.
        convertView = mInflater.inflate(R.layout.item_yxb_child_layout, parent, false);
        holderView = new HolderViewChild();
        holderView.title = convertView.findViewById(R.id.title);
        holderView.mView = convertView.findViewById(R.id.view);
        holderView.tvFileName = convertView.findViewById(R.id.tv_file_name);
        holderView.tvFileType = convertView.findViewById(R.id.tv_file_sub);
        holderView.imgFile = convertView.findViewById(R.id.imageview);
        holderView.llFileType = convertView.findViewById(R.id.ll_file);
        holderView.llPar = convertView.findViewById(R.id.ll_par);
        holderView.llCall = convertView.findViewById(R.id.ll_call);
        holderView.img = convertView.findViewById(R.id.img);

        holderView.title.setText(mDataBeanList.get(groupPosition).getGroupChild().get(childPosition).getContent());

        // Only messageType 1 shows the call area; any other value hides it.
        if(mDataBeanList.get(groupPosition).getGroupChild().get(childPosition).getMessageType()==1){
            holderView.llCall.setVisibility(View.VISIBLE);
        }else {
            holderView.llCall.setVisibility(View.GONE);
        }

        // A tap on the call area reports the message's session id with isCall true. The positions
        // are captured at bind time, and nothing happens while no listener is set.
        holderView.llCall.setOnClickListener(v -> {
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(mDataBeanList.get(groupPosition).getGroupChild().get(childPosition).getSessionId(),true);
            }
        });

        // The attachment block runs only when the message has a non-empty file type; otherwise the
        // file card and image keep whatever visibility the layout gives them.
        if (!StringUtils.isEmpty(mDataBeanList.get(groupPosition).getGroupChild().get(childPosition).getFileType())) {
            // A content type of exactly "image" loads the file URL into the image view through
            // GlideUtils and hides the file card.
            if (mDataBeanList.get(groupPosition).getGroupChild().get(childPosition).getContentType().equals("image")){
                holderView.llFileType.setVisibility(View.GONE);
                holderView.img.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().loadImage(mContext,mDataBeanList.get(groupPosition).getGroupChild().get(childPosition).getFileUrl(), holderView.img);
            }else {
                holderView.llFileType.setVisibility(View.VISIBLE);
                holderView.img.setVisibility(View.GONE);
                holderView.tvFileName.setText(mDataBeanList.get(groupPosition).getGroupChild().get(childPosition).getFileName());
                // The subtitle joins type and size with a full-width comma, e.g. type "PDF" and
                // size "1.2MB" give "PDF，1.2MB".
                holderView.tvFileType.setText(mDataBeanList.get(groupPosition).getGroupChild().get(childPosition).getFileType() + "，" + mDataBeanList.get(groupPosition).getGroupChild().get(childPosition).getFileSize());
                // The switch matches these upper-case names exactly, so case matters; a type not
                // listed here leaves the icon the layout provides.
                switch (mDataBeanList.get(groupPosition).getGroupChild().get(childPosition).getFileType()) {
                    case "DOC":
                    case "DOCX":
                        holderView.imgFile.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_ai_chat_word));
                        break;
                    case "PDF":
                        holderView.imgFile.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_ai_chat_pdf));
                        break;
                    case "PPT":
                    case "PPTX":
                        holderView.imgFile.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_ai_chat_ppt));
                        break;
                    case "XLS":
                    case "XLSX":
                        holderView.imgFile.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_ai_chat_elsx));
                        break;
                }
            }

        }

        // A tap on the whole row reports the same session id with isCall false.
        holderView.llPar.setOnClickListener(v -> {
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(mDataBeanList.get(groupPosition).getGroupChild().get(childPosition).getSessionId(),false);
            }
        });

        return convertView;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class HolderViewFather {
        TextView title;
    }


    private class HolderViewChild {
        TextView title;
        ImageView imgFile;
        TextView tvFileName;
        TextView tvFileType;
        TextView tvFileSize;
        LinearLayout llFileType;
        LinearLayout llCall;
        ImageView img;
        LinearLayout llPar;
        View mView;
    }

    /**
     * 定义点击回调接口
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Receives taps on message rows: sessionId comes from the tapped message, and isCall is true
     * only for a tap on the call area.
     */
    public interface OnItemClickListener {
        void onItemClick(String sessionId,boolean isCall);
    }
}
