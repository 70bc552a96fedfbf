/*
 * A popup with a partial shadow that offers three actions: a music switch, a user switch and an
 * auto-play toggle. The constructor stores a type code, a music-player flag and a callback.
 * onCreate inflates the layout, then initView looks up the rows, picks the user-switch label from
 * the type and the player icon and label from the flag. onClick matches the tapped row, closes the
 * popup and calls the matching callback method.
 */
package com.velbera.lib_base.popupwindow.ai;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.velbera.lib_base.R;

public class AiOperatePopupWindow extends PartShadowPopupView implements View.OnClickListener {

    private Context mContext;
    /**
     * Only the value 1 selects the first user-switch label, and every other value, including 0,
     * gets the second.
     */
    private int type;
    /**
     * It is set only in the constructor and read only in initView, so it fixes the auto-play row's
     * icon and text for the life of the popup.
     */
    private boolean musicPlayer = false;

    private LinearLayout llMusicSwitch, llUserSwitch, llAutoPlayer;
    private TextView tvUserSwitch;
    private ImageView imgPlayer;
    private TextView tvPlayer;

    private OnItemClick onItemClick;

    public AiOperatePopupWindow(Context context, int type, boolean musicPlayer, OnItemClick onItemClick) {
        super(context);
        mContext = context;
        this.type = type;
        this.musicPlayer = musicPlayer;
        this.onItemClick = onItemClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_ai_operate;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // initView has to run after super.onCreate, because findViewById only finds the rows once
        // the layout from getImplLayoutId is inflated.
        initView();
    }

    private void initView() {
        llMusicSwitch = findViewById(R.id.ll_music_switch);
        tvUserSwitch = findViewById(R.id.tv_user_switch);
        llUserSwitch = findViewById(R.id.ll_user_switch);
        imgPlayer = findViewById(R.id.img_player);
        tvPlayer = findViewById(R.id.tv_player);
        llAutoPlayer = findViewById(R.id.ll_auto_player);

        llMusicSwitch.setOnClickListener(this);
        llUserSwitch.setOnClickListener(this);
        llAutoPlayer.setOnClickListener(this);

        if (type == 1) {
            tvUserSwitch.setText("切换状态");
        } else {
            tvUserSwitch.setText("切换就诊人");

        }

        if (musicPlayer) {
            imgPlayer.setImageResource(R.mipmap.icon_music_open);
            tvPlayer.setText("开启自动播放");
        } else {
            imgPlayer.setImageResource(R.mipmap.icon_music_close_dialog);
            tvPlayer.setText("关闭自动播放");

        }
    }

    @Override
    public void onClick(View view) {
        // Each branch closes the popup before it calls the callback, and a click leaves the popup
        // open when no callback was given.
        int id = view.getId();
        if (id == R.id.ll_music_switch) {
            if (onItemClick != null) {
                dismiss();
                onItemClick.onMusicSwitch();
            }

        } else if (id == R.id.ll_user_switch) {
            if (onItemClick != null) {
                dismiss();
                onItemClick.onUserSwitch();
            }
        } else if (id == R.id.ll_auto_player) {
            if (onItemClick != null) {
                dismiss();
                onItemClick.onMusicPlayer();
            }
        }
    }

    /**
     * The host implements it, and each method fires after dismiss has been called.
     */
    public interface OnItemClick {
        void onMusicSwitch();

        void onUserSwitch();

        void onMusicPlayer();
    }
}
