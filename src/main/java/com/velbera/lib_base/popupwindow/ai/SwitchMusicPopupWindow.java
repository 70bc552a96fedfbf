/*
 * A bottom popup that lets the user pick a male or female voice for the AI assistant, preview it
 * aloud through TTSManager, and save the choice. The saved choice is read from the "userInfo"
 * preferences when the view is built, and the saved value is written back only when Save is
 * tapped. The chooseMan field holds the pending choice that the card clicks change and Save reads.
 * setChoose repaints both cards from that flag so exactly one looks selected, using one of two
 * colour and icon sets chosen by type.
 */
package com.velbera.lib_base.popupwindow.ai;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.ai.AIChatManager;
import com.velbera.lib_base.tts.TTSManager;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

public class SwitchMusicPopupWindow extends BottomPopupView implements TTSManager.TTSListener {
    private TTSManager ttsManager;
    /**
     * Selects the colour and icon set: 1 uses the FBE2FF/B63CCC colours and the _red icons, and
     * any other value uses the EEF3FF/2855C3 colours and the plain icons.
     */
    private int type;
    private Context mContext;
    private RoundRelativeLayout rlMan;
    private RoundRelativeLayout rlWoman;

    private TextView tvMan;
    private TextView tvWoman;
    private ImageView imgManMusic;
    private ImageView imgWomanMusic;
    private ImageView imgManChoose;
    private ImageView imgWomanChoose;
    private RoundTextView tvSave;

    /**
     * Pending selection, true for the male voice; it is overwritten from preferences in initView
     * before any click can change it.
     */
    private boolean chooseMan = false;
    public SwitchMusicPopupWindow(Context context, int type) {
        super(context);
        mContext = context;
        this.type = type;
    }

    /**
     * Equivalent to passing type 0, so the default colour and icon set is used.
     */
    public SwitchMusicPopupWindow(Context context) {
        super(context);
        mContext = context;
        this.type = 0;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_switch_music;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Stops any preview still playing so speech does not outlive the popup; ttsManager is only
     * created in initView, which runs from onCreate.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (ttsManager.isSpeaking()) {
            ttsManager.setStopSpeak();
        }
    }

    private void initView() {
        // The popup passes itself as the listener, so the callbacks at the end of the class
        // receive speech start and done events.
        ttsManager = new TTSManager(this);
        ImageView imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rlMan = findViewById(R.id.ll_man_switch);
        rlWoman = findViewById(R.id.ll_women_switch);

        tvMan = findViewById(R.id.tv_man);
        tvWoman = findViewById(R.id.tv_woman);
        imgManMusic = findViewById(R.id.img_man_music);
        imgWomanMusic = findViewById(R.id.img_woman_music);

        imgManChoose = findViewById(R.id.img_man_choose);
        imgWomanChoose = findViewById(R.id.img_woman_choose);

        tvSave = findViewById(R.id.tv_save);
        // The preview GIF and the Save button colour are fixed here once; setChoose later only
        // toggles the GIFs' visibility.
        if (type == 1) {
            Glide.with(mContext).asGif().load(R.mipmap.icon_switch_music_speak_red).into(imgWomanMusic);
            Glide.with(mContext).asGif().load(R.mipmap.icon_switch_music_speak_red).into(imgManMusic);
            tvSave.getDelegate().setBackgroundColor(mContext.getColor(R.color.color_B63CCC));
        } else {
            Glide.with(mContext).asGif().load(R.mipmap.icon_switch_music_speak).into(imgWomanMusic);
            Glide.with(mContext).asGif().load(R.mipmap.icon_switch_music_speak).into(imgManMusic);
            tvSave.getDelegate().setBackgroundColor(mContext.getColor(R.color.color_2855C3));
        }
        // Falls back to "woman" when nothing is stored, so a first-time user sees the female card
        // selected.
        String value = SharedPreferencesUtil.getString(mContext, "userInfo", "aiHomeMusic", "woman");
        // Only the exact string "man" selects the male card; any other stored value, including an
        // empty one, selects the female card.
        chooseMan = value.equals("man");
        setChoose(chooseMan);

        // Tapping a card both changes the pending selection and previews that voice; nothing is
        // persisted until Save.
        rlMan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseMan = true;
                setChoose(chooseMan);

                // Stopping first means rapid taps restart the greeting in the new voice instead of
                // overlapping it.
                if (ttsManager.isSpeaking()) {
                    ttsManager.setStopSpeak();
                }
                ttsManager.setVoicer("x4_lingfeizhe_zl");
                String word = AIChatManager.getGreeting() + "我是你的医学领域的全能助手，在医学领域遇到任何问题都可以问我";
                ttsManager.speakTxt(word, false);
            }
        });
        rlWoman.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseMan = false;
                setChoose(chooseMan);
                if (ttsManager.isSpeaking()) {
                    ttsManager.setStopSpeak();
                }
                ttsManager.setVoicer("x4_lingxiaolu_en");
                String word = AIChatManager.getGreeting() + "我是你的医学领域的全能助手，在医学领域遇到任何问题都可以问我";
                ttsManager.speakTxt(word, false);
            }
        });
        // Previews the voice without touching chooseMan; setChoose shows this icon only on the
        // selected card, so in practice it replays the current choice.
        imgManMusic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttsManager.isSpeaking()) {
                    ttsManager.setStopSpeak();
                }
                ttsManager.setVoicer("x4_lingfeizhe_zl");
                String word = AIChatManager.getGreeting() + "我是你的医学领域的全能助手，在医学领域遇到任何问题都可以问我";
                ttsManager.speakTxt(word, false);
            }
        });
        imgWomanMusic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ttsManager.isSpeaking()) {
                    ttsManager.setStopSpeak();
                }
                ttsManager.setVoicer("x4_lingxiaolu_en");
                String word = AIChatManager.getGreeting() + "我是你的医学领域的全能助手，在医学领域遇到任何问题都可以问我";
                ttsManager.speakTxt(word, false);
            }
        });

        // Persists the pending choice as "man" or "woman" under the same key that initView reads,
        // then sets the matching voicer on this popup's TTSManager and closes the popup.
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String value="";
                if (chooseMan) {
                    value="man";
                }
                else {
                    value="woman";
                }
                SharedPreferencesUtil.saveString(mContext, "userInfo", "aiHomeMusic", value);
                if (chooseMan) {
                    ttsManager.setVoicer("x4_lingfeizhe_zl");
                } else {
                    ttsManager.setVoicer("x4_lingxiaolu_en");
                }
                dismiss();
            }
        });
    }

    /**
     * Always writes every visual property of both cards, so calling it repeatedly with either
     * value leaves a consistent state. For example, with type 1 and man true, the male card gets
     * the FBE2FF background, the B63CCC stroke and text, and the red tick. The female card gets
     * white, the EAEAEA stroke and the false icon.
     */
    private void setChoose(boolean man) {
        if (man) {
            rlMan.getDelegate().setBackgroundColor(type == 1 ? mContext.getColor(R.color.color_FBE2FF) : mContext.getColor(R.color.color_EEF3FF));
            rlMan.getDelegate().setStrokeColor(type == 1 ? mContext.getColor(R.color.color_B63CCC) : mContext.getColor(R.color.color_2855C3));
            tvMan.setTextColor(type == 1 ? mContext.getColor(R.color.color_B63CCC) : mContext.getColor(R.color.color_2855C3));
            tvMan.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            imgManChoose.setImageResource(type == 1 ? R.mipmap.icon_switch_true_red : R.mipmap.icon_switch_true);
            imgManMusic.setVisibility(View.VISIBLE);

            rlWoman.getDelegate().setBackgroundColor(mContext.getColor(R.color.white));
            rlWoman.getDelegate().setStrokeColor(mContext.getColor(R.color.color_EAEAEA));
            // Stroke width is set only on the unselected card; the selected card keeps whatever
            // width the layout or an earlier call gave it.
            rlWoman.getDelegate().setStrokeWidth(1);
            tvWoman.setTextColor(mContext.getColor(R.color.black));
            tvWoman.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            imgWomanChoose.setImageResource(R.mipmap.icon_switch_false);
            imgWomanMusic.setVisibility(View.GONE);

        } else {
            rlMan.getDelegate().setBackgroundColor(mContext.getColor(R.color.white));
            rlMan.getDelegate().setStrokeColor(mContext.getColor(R.color.color_EAEAEA));
            rlMan.getDelegate().setStrokeWidth(1);
            tvMan.setTextColor(mContext.getColor(R.color.black));
            tvMan.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            imgManChoose.setImageResource(R.mipmap.icon_switch_false);
            imgManMusic.setVisibility(View.GONE);


            rlWoman.getDelegate().setBackgroundColor(type == 1 ? mContext.getColor(R.color.color_FBE2FF) : mContext.getColor(R.color.color_EEF3FF));
            rlWoman.getDelegate().setStrokeColor(type == 1 ? mContext.getColor(R.color.color_B63CCC) : mContext.getColor(R.color.color_2855C3));
            tvWoman.setTextColor(type == 1 ? mContext.getColor(R.color.color_B63CCC) : mContext.getColor(R.color.color_2855C3));
            tvWoman.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            imgWomanChoose.setImageResource(type == 1 ? R.mipmap.icon_switch_true_red : R.mipmap.icon_switch_true);
            imgWomanMusic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Speech events need no handling here; both callbacks exist only to satisfy
     * TTSManager.TTSListener.
     */
    @Override
    public void onSpeakDone() {

    }

    @Override
    public void onSpeakStart() {

    }
}
