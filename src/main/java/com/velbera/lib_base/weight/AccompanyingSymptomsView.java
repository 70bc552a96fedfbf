/*
 * Horizontal strip of accompanying symptoms shown in a RecyclerView, built from the list given to
 * the constructor. init inflates the layout, sets a horizontal layout manager with white spacing
 * between items, and attaches a HomeSearchResultsAccompanyingSymptomsAdapter. Item taps reported
 * by the adapter are forwarded to the listener set through setListener. After construction the
 * adapter owns the data: setList and getList go through it, not through the list field.
 */
package com.velbera.lib_base.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.AccompanyingSymptoms;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.HomeSearchResultsAccompanyingSymptomsAdapter;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;

import java.util.List;

public class AccompanyingSymptomsView extends LinearLayout {
    /**
     * Only read once in init to seed the adapter; later updates go through setList and are not
     * reflected here.
     */
    private List<AccompanyingSymptoms> list;
    private HomeSearchResultsAccompanyingSymptomsAdapter homeSearchResultsAccompanyingSymptomsAdapter;

    /**
     * May be set after construction; the forwarding callback reads it on each tap, so a late
     * setListener still takes effect.
     */
    private onListener listener;

    public AccompanyingSymptomsView(Context context,List<AccompanyingSymptoms> list) {
        super(context);
        this.list = list;
        init();
    }

    private void init(){
        // Passing this with attachToRoot true puts the inflated layout inside this view, so
        // findViewById below finds the RecyclerView.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_accompanying_symptoms, this, true);
        RecyclerView rlv_accompanying_symptoms = findViewById(R.id.recyclerview);

        rlv_accompanying_symptoms.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

        // 设置item间的分割线
        ItemDecorationPowerful divider = new ItemDecorationPowerful(
                DividerItemDecoration.HORIZONTAL,
                ColorUtils.getColor(R.color.white),
                ConvertUtils.dp2px(10), true
        );
        rlv_accompanying_symptoms.addItemDecoration(divider);

        homeSearchResultsAccompanyingSymptomsAdapter = new HomeSearchResultsAccompanyingSymptomsAdapter(getContext(),list);
        rlv_accompanying_symptoms.setAdapter(homeSearchResultsAccompanyingSymptomsAdapter);

        homeSearchResultsAccompanyingSymptomsAdapter.setListener(new HomeSearchResultsAccompanyingSymptomsAdapter.onListener() {
            @Override
            public void OnListener(String content) {
                // Taps before any listener is set are ignored rather than causing a null
                // dereference.
                if (listener != null) {
                    listener.OnListener(content);
                }
            }
        });
    }

    public void setList(List<AccompanyingSymptoms> list) {
        // Must run after construction, since the adapter is created in init; the refresh behavior
        // depends on the adapter.
        homeSearchResultsAccompanyingSymptomsAdapter.setList(list);
    }
    public List<AccompanyingSymptoms> getList() {
        return homeSearchResultsAccompanyingSymptomsAdapter.getList();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener{
        void OnListener(String content);
    }
}
