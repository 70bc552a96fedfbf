/*
 * Shows a centred XPopup popup with a consent notice in which the agreement and privacy titles are
 * tappable links to their web pages, plus exit and agree buttons. The popup library takes the
 * content from getImplLayoutId and then calls onCreate. onCreate builds the text, places the two
 * link spans and styles the buttons. Button taps go to this class's onClick, which forwards them
 * to a listener the caller sets.
 */
package com.velbera.lib_base.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.ShapeUtils;

public class UserAgreementDialog extends CenterPopupView implements View.OnClickListener {
    private onListener listener;
    private Context mContext;
    /**
     * Both titles are inserted into the notice text and also searched for when placing the link
     * spans, so changing one keeps the text and its link in step.
     */
    private String userAgreement = "《用户协议》";
    private String privacyPolicy = "《隐私政策》";

    public UserAgreementDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_user_agreement_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvExit = findViewById(R.id.tv_exit);
        TextView tvAgree = findViewById(R.id.tv_agree);
        tvExit.setOnClickListener(this);
        tvAgree.setOnClickListener(this);

        int textColor = ContextCompat.getColor(mContext, R.color.color_2855C3);

        String content = "感谢您信任并使用慧医通：" +
                "\n1、为了便于您更详细了解您的权利和义务，请您仔细阅读" + userAgreement + "与" + privacyPolicy + "，并做出是否同意授权的决定。" +
                "\n2、慧医通重视用户隐私并严格按照相关法律法规的要求以及慧医通" + userAgreement + "与" + privacyPolicy + "所约定的方式进行内容收集、使用用户信息。" +
                "\n3、在您以游客身份（未登录状态）仅浏览平台内容时，为保障服务所必需，我们会收集设备信息与日志信息用于资讯推送以及信息统计，同时将通过弹窗方式向你申请必要权限并经您同意。" +
                "\n4、据您使用服务的具体功能需要收集使用信息，可能使用您以下权限：（1）设备信息：使用设备识别码进行统计、账号安全风控。（2）位置信息：查看附近医疗服务时，给您推荐附近医生或医院。" +
                "\n5、您根据指引注册登录并继续使用我们的各项服务时，需同意我们的" + userAgreement + "与" + privacyPolicy + "，否则您只能浏览部分内容，我们将无法向您提供完整服务。";
        SpannableString spannable = new SpannableString(content);

        // indexOf finds only the first occurrence, so of the three copies of each title in the
        // text only the first becomes a link. The span covers the title's 6 characters, from
        // agreementStart to agreementStart + 6; the privacy link below works the same way.
        int agreementStart = content.indexOf(userAgreement);
        spannable.setSpan(new NoBackgroundClickableSpan(textColor) {
            @Override
            public void onClick(@NonNull View widget) {
                NavigationUtil.navigateTo(mContext, WebUrl.URL_USER_AGREEMENT);
            }
        }, agreementStart, agreementStart + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int privacyStart = content.indexOf(privacyPolicy);
        spannable.setSpan(new NoBackgroundClickableSpan(textColor) {
            @Override
            public void onClick(@NonNull View widget) {
                NavigationUtil.navigateTo(mContext, WebUrl.URL_PRIVACY_POLICY);
            }
        }, privacyStart, privacyStart + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannable);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // the links would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        tvExit.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), mContext.getColor(R.color.white), mContext.getColor(R.color.color_2855C3), ConvertUtils.dp2px(1)));
        tvAgree.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8), mContext.getColor(R.color.color_2855C3)));
    }

    /**
     * Colours the linked text, clears its background colour and removes the underline. Its own
     * onClick does nothing; each use overrides it with the page to open.
     */
    class NoBackgroundClickableSpan extends ClickableSpan {
        private final int textColor;

        NoBackgroundClickableSpan(int textColor) {
            this.textColor = textColor;
        }

        @Override
        public void onClick(@NonNull View widget) {

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(textColor);
            ds.bgColor = Color.TRANSPARENT;
            ds.setUnderlineText(false);
        }
    }


    /**
     * Does nothing while no listener is set. Exit only notifies and leaves closing to the
     * listener, while agree dismisses the popup before notifying.
     */
    @Override
    public void onClick(View view) {
        if (listener != null) {
            if (view.getId() == R.id.tv_exit) {
                listener.OnExitListener();
            } else if (view.getId() == R.id.tv_agree) {
                dismiss();
                listener.OnAgreeListener();
            }
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnExitListener();

        void OnAgreeListener();
    }
}
