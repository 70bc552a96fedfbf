/*
 * A bottom sheet that shows a title and a vertical list of annotation items parsed from a JSON
 * string given at construction. Parsing happens in onCreate when the view is built, and the close
 * icon dismisses the sheet.
 */
package com.velbera.lib_base.popupwindow.ai;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.jieyi.module_data.ai.PrenatalAnnotation;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.ai.PrenatalAnnotationAdapter;

public class PrenatalAnnotationPopupWindow extends BottomPopupView {

    private Context mContext;
    private String json;
    private String titleName;

    public PrenatalAnnotationPopupWindow(Context context, String titleName, String json) {
        super(context);
        mContext = context;
        this.titleName = titleName;
        this.json = json;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_prenatal_annotation_popupwindow;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        ImageView imgClose = findViewById(R.id.img_close);
        TextView tvName = findViewById(R.id.tv_name);
        RecyclerView rvList = findViewById(R.id.rv_list);

        imgClose.setOnClickListener(v -> dismiss());

        tvName.setText(titleName);

        Gson gson = new Gson();
        // json must describe an object shaped like PrenatalAnnotation; Gson returns null for a
        // null string, and getData on the next line needs a non-null result.
        PrenatalAnnotation prenatalAnnotation = gson.fromJson(json, PrenatalAnnotation.class);

        // The adapter is handed the parsed list directly along with the context passed to the
        // constructor.
        PrenatalAnnotationAdapter prenatalAnnotationAdapter = new PrenatalAnnotationAdapter(mContext, prenatalAnnotation.getData());
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(prenatalAnnotationAdapter);

    }
}
