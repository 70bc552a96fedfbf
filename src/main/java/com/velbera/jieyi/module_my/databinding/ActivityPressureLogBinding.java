/*
 * Holds typed references to the views of the activity_pressure_log layout: a refreshable list, a
 * line chart, four radio buttons, several images and text views. inflate builds the layout and
 * hands its root to bind, which finds each required view by id in a fixed order. bind either
 * returns a fully populated instance or throws, naming the first id it could not find. The root
 * must be a RelativeLayout.
 */
package com.velbera.jieyi.module_my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

/**
 * Fields are final and set only by the private constructor, which only bind calls, so every
 * instance has all its views found.
 */
public final class ActivityPressureLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRefreshRecyclerView customRefreshRecyclerView;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ImageView imgAddLog;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final RoundLinearLayout llLog;

  @NonNull
  public final RadioButton rbDoubleWeek;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final RadioButton rbToday;

  @NonNull
  public final RadioButton rbWeek;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RoundTextView tvAddPressure;

  @NonNull
  public final TextView tvNoData;

  /**
   * Called only from bind after every lookup succeeded. The four RadioButton parameters sit next
   * to each other, so their order must match the call in bind exactly.
   */
  private ActivityPressureLogBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRefreshRecyclerView customRefreshRecyclerView, @NonNull ImageView imageBg,
      @NonNull ImageView imgAddLog, @NonNull ImageView imgBack, @NonNull LineChart lineChart,
      @NonNull RoundLinearLayout llLog, @NonNull RadioButton rbDoubleWeek,
      @NonNull RadioButton rbMonth, @NonNull RadioButton rbToday, @NonNull RadioButton rbWeek,
      @NonNull RelativeLayout rlTop, @NonNull RoundTextView tvAddPressure,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.customRefreshRecyclerView = customRefreshRecyclerView;
    this.imageBg = imageBg;
    this.imgAddLog = imgAddLog;
    this.imgBack = imgBack;
    this.lineChart = lineChart;
    this.llLog = llLog;
    this.rbDoubleWeek = rbDoubleWeek;
    this.rbMonth = rbMonth;
    this.rbToday = rbToday;
    this.rbWeek = rbWeek;
    this.rlTop = rlTop;
    this.tvAddPressure = tvAddPressure;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPressureLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller attaches the result through
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPressureLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null, or the addView below throws.
    View root = inflater.inflate(R.layout.activity_pressure_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPressureLogBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks to the throw after this block, with id left at the failing lookup's
    // value. The first missing view in source order is the one reported, so
    // customRefreshRecyclerView is checked before the rest.
    missingId: {
      id = R.id.customRefreshRecyclerView;
      CustomRefreshRecyclerView customRefreshRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customRefreshRecyclerView == null) {
        break missingId;
      }

      id = R.id.imageBg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.img_add_log;
      ImageView imgAddLog = ViewBindings.findChildViewById(rootView, id);
      if (imgAddLog == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.ll_log;
      RoundLinearLayout llLog = ViewBindings.findChildViewById(rootView, id);
      if (llLog == null) {
        break missingId;
      }

      id = R.id.rb_double_week;
      RadioButton rbDoubleWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbDoubleWeek == null) {
        break missingId;
      }

      id = R.id.rb_month;
      RadioButton rbMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbMonth == null) {
        break missingId;
      }

      id = R.id.rb_today;
      RadioButton rbToday = ViewBindings.findChildViewById(rootView, id);
      if (rbToday == null) {
        break missingId;
      }

      id = R.id.rb_week;
      RadioButton rbWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbWeek == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_add_pressure;
      RoundTextView tvAddPressure = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPressure == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // Throws a ClassCastException here if the view given to bind is not a RelativeLayout.
      return new ActivityPressureLogBinding((RelativeLayout) rootView, customRefreshRecyclerView,
          imageBg, imgAddLog, imgBack, lineChart, llLog, rbDoubleWeek, rbMonth, rbToday, rbWeek,
          rlTop, tvAddPressure, tvNoData);
    }
    // For example, if tv_no_data were missing, id still equals R.id.tv_no_data, and the message
    // carries its full resource name ending in id/tv_no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
