// Stand-in for XPopup (com.lxj.xpopup), written from this project's callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * A bottom sheet listing text rows; tapping a row reports it and closes the sheet. With a bound
 * layout, the sheet is that layout: its RecyclerView (id recyclerView) lists the rows, each
 * inflated from the item layout with its text in tv_text (or its first TextView); tv_title shows
 * the title and tv_cancel closes the sheet.
 */
public class BottomListPopupView extends BottomPopupView {

    private final CharSequence title;
    private final String[] data;
    private final int[] iconIds;
    private final int checkedPosition;
    private final OnSelectListener selectListener;
    private final int bindLayoutId;
    private final int bindItemLayoutId;

    public BottomListPopupView(Context context, CharSequence title, String[] data, int[] iconIds,
                               int checkedPosition, OnSelectListener selectListener, int bindLayoutId,
                               int bindItemLayoutId) {
        super(context);
        this.title = title;
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds;
        this.checkedPosition = checkedPosition;
        this.selectListener = selectListener;
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    @Override
    protected View createImplView(ViewGroup parent) {
        if (bindLayoutId != 0) {
            View root = LayoutInflater.from(getContext()).inflate(bindLayoutId, parent, false);
            RecyclerView list = find(root, "recyclerView", RecyclerView.class);
            if (list != null) {
                bind(root, list);
                return root;
            }
        }
        return createDefaultList();
    }

    private void bind(View root, RecyclerView list) {
        TextView tvTitle = find(root, "tv_title", null);
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
        View tvCancel = find(root, "tv_cancel", null);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(v -> dismiss());
        }
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int viewType) {
                View item = bindItemLayoutId != 0
                        ? LayoutInflater.from(p.getContext()).inflate(bindItemLayoutId, p, false)
                        : row(p.getContext(), "", XPopupUtils.dp2px(p.getContext(), 15), Color.BLACK);
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                View item = holder.itemView;
                // Bound item rows get no check mark or highlight for checkedPosition in this stub,
                // whereas XPopup also marks the checked row in a bound item layout.
                TextView text = item instanceof TextView ? (TextView) item : find(item, "tv_text", TextView.class);
                if (text != null) {
                    text.setText(data[position]);
                }
                ImageView image = find(item, "iv_image", null);
                if (image != null) {
                    if (iconIds != null && position < iconIds.length) {
                        image.setImageResource(iconIds[position]);
                        image.setVisibility(VISIBLE);
                    } else {
                        image.setVisibility(GONE);
                    }
                }
                item.setOnClickListener(v -> select(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return data.length;
            }
        });
    }

    private void select(int position) {
        if (position < 0 || position >= data.length) {
            return;
        }
        if (selectListener != null) {
            selectListener.onSelect(position, data[position]);
        }
        dismiss();
    }

    private View createDefaultList() {
        Context c = getContext();
        int pad = XPopupUtils.dp2px(c, 15);
        LinearLayout list = new LinearLayout(c);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        float r = popupInfo.borderRadius;
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        list.setBackground(bg);
        if (!TextUtils.isEmpty(title)) {
            list.addView(row(c, title, pad, Color.GRAY));
        }
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            // This stub's built-in list marks the checked row only by its blue text and shows no
            // icons from iconIds, whereas XPopup's own list draws a check mark beside the checked
            // row and shows each row's icon.
            TextView row = row(c, data[i], pad, i == checkedPosition ? 0xFF2855C3 : Color.BLACK);
            row.setOnClickListener(v -> select(position));
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(c);
        scroll.addView(list);
        scroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    /** Finds a view by its id name, else (when a type is given) the first view of that type. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, String idName, Class<T> type) {
        Context c = root.getContext();
        int id = c.getResources().getIdentifier(idName, "id", c.getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null && type != null) {
            v = firstOfType(root, type);
        }
        return (T) v;
    }

    private static View firstOfType(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = firstOfType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView row(Context c, CharSequence s, int pad, int color) {
        TextView tv = new TextView(c);
        tv.setText(s);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return tv;
    }
}
