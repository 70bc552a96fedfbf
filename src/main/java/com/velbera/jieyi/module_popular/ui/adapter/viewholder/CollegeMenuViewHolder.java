/*
 * Holds the menu container that CollegeViewHolderBinder.bindType2Data empties and refills with a
 * MenuKingKongView built from the menu list on every bind.
 */
package com.velbera.jieyi.module_popular.ui.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_popular.R;

public class CollegeMenuViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout menu;
    public CollegeMenuViewHolder(@NonNull View itemView) {
        super(itemView);
        menu = itemView.findViewById(R.id.menu);
    }
}
