/*
 * Feeds an ExpandableListView whose groups are first letters and whose children are entries with a
 * name and an id. A single selected id, kept as a string, decides which child is drawn bold in the
 * highlight color. Each bind rewrites that child's choose flag from this string. A tap on a child
 * title reports its position, id and name to the listener and redraws the list. The selection
 * itself changes only when setmDataBeanList passes a new value. findFirstLetter maps a letter to
 * the index of its group.
 */
package com.velbera.jieyi.module_popular.ui.activity.disease;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velbera.jieyi.module_data.home.disease.DiseaseSecondBean;
import com.velbera.jieyi.module_popular.R;

import java.util.List;
import java.util.OptionalInt;
import java.util.stream.IntStream;

public class DiseaseChildAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<DiseaseSecondBean.DataDTO> mDataBeanList;
    /**
     * Id of the selected child, as text. The empty default never equals an id turned into a
     * string, so no child is highlighted.
     */
    private String chooseList = "";
    private OnListener onListener;

    /**
     * position is the child's index inside its group, not a group index; i is the child's id and s
     * its name.
     */
    public interface OnListener{
        void onChoose(int position, int i, String s);
    }

    public DiseaseChildAdapter(Context context, String chooses, List<DiseaseSecondBean.DataDTO> mList, OnListener onListener) {
        mContext = context;
        mDataBeanList = mList;
        mInflater = LayoutInflater.from(mContext);
        this.onListener = onListener;
        // A null selection keeps the empty default.
        if (chooses!=null){
            chooseList = chooses;
        }
    }


    /**
     * Replaces both the data and the selection, then redraws. A null selection clears any
     * highlight here.
     */
    public void setmDataBeanList(List<DiseaseSecondBean.DataDTO> mDataBeanList,String chooses) {
        this.mDataBeanList = mDataBeanList;
        if (chooses!=null){
            chooseList = chooses;
        }else {
            chooseList = "";
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null or empty list gives zero groups.
        int result = 0;
        if (mDataBeanList != null && mDataBeanList.size() > 0) {
            result = mDataBeanList.size();
        }
        return result;
    }
    /**
     * Scans the groups in order and returns the index of the first one whose letter equals the
     * argument, or -1 if none does. For groups A, B, D, the letter "D" gives 2. Needs a non-null
     * list and a non-null letter.
     */
    public int findFirstLetter(String firstLetter){
       OptionalInt result= IntStream.range(0, mDataBeanList.size())
                .filter(i ->  firstLetter.equals(mDataBeanList.get(i).getFirstLetter()))
                .findFirst();
       if (result.isPresent()){
           return result.getAsInt();
       }
        return -1;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        int result = 0;
        // A group whose child list is null or empty reports zero children.
        if (mDataBeanList.get(groupPosition).getList() != null && mDataBeanList.get(groupPosition).getList().size() > 0) {
            result = mDataBeanList.get(groupPosition).getList().size();
        }
        return result;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // getGroup and getChild return the positions, not the beans, so callers must index
        // mDataBeanList themselves.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the list changes and are not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderViewFather holderViewFather;
        // Inflates a row only when there is no recycled view. The holder is stored in the view's
        // tag so later binds skip the findViewById calls.
        if (convertView == null) {
            holderViewFather = new HolderViewFather();
            convertView = mInflater.inflate(R.layout.item_father_layout, parent, false);
            holderViewFather.title = convertView.findViewById(R.id.title);
            convertView.setTag(holderViewFather);
        } else {
            holderViewFather = (HolderViewFather) convertView.getTag();
        }
        holderViewFather.title.setText(mDataBeanList.get(groupPosition).getFirstLetter());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderViewChild holderViewChild;
        View view;
        if (convertView == null) {
            holderViewChild = new HolderViewChild();
            view = mInflater.inflate(R.layout.item_child_layout, parent, false);
            holderViewChild.title = view.findViewById(R.id.title);
            holderViewChild.mView = view.findViewById(R.id.view);
            holderViewChild.imgChoose = view.findViewById(R.id.img_choose);
            view.setTag(holderViewChild);
        } else {
            view = convertView;
            holderViewChild = (HolderViewChild) view.getTag();
        }
        holderViewChild.title.setText(mDataBeanList.get(groupPosition).getList().get(childPosition).getName());
        // Compares the selection with the id turned into text: a selection of "15" matches the
        // child with id 15. The flag is reset on every bind, so only the matching child stays
        // chosen.
        if(chooseList.equals("" +mDataBeanList.get(groupPosition).getList().get(childPosition).getId())){
            mDataBeanList.get(groupPosition).getList().get(childPosition).setChoose(true);
        }else {
            mDataBeanList.get(groupPosition).getList().get(childPosition).setChoose(false);
        }
        // The chosen child is drawn bold in the highlight color; every other child is drawn normal
        // in the default text color.
        if (mDataBeanList.get(groupPosition).getList().get(childPosition).isChoose()){
            holderViewChild.title.setTypeface(null, Typeface.BOLD);
            holderViewChild.title.setTextColor(ContextCompat.getColor(mContext,R.color.color_2855C3));
        }else {
            holderViewChild.title.setTypeface(null, Typeface.NORMAL);
            holderViewChild.title.setTextColor(ContextCompat.getColor(mContext,R.color.color_333333));
        }
        // A new listener is set on every bind and captures the positions of that bind, so a
        // recycled row reports the item it currently shows.
        holderViewChild.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id= mDataBeanList.get(groupPosition).getList().get(childPosition).getId();
                String s =mDataBeanList.get(groupPosition).getList().get(childPosition).getName();
                if (onListener!=null){
                    onListener.onChoose(childPosition,id,s);
                }
                // Redraws after the callback. The highlight moves only if the listener has
                // supplied a new selection through setmDataBeanList.
                DiseaseChildAdapter.this.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class HolderViewFather  {
        TextView title;
    }

    private class HolderViewChild {
        TextView title;
        ImageView imgChoose;
        View mView;
    }
}
