/*
 * Binds AiChatSmartBottomFunctionBean items for the shared BaseAdapter, setting each item's text
 * and swapping its text color and rounded background according to the bean's click flag. Layout
 * inflation and data handling come from BaseAdapter; only the per-item view setup lives here.
 */
package com.velbera.lib_base.adapter.ai;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.ai.AiChatSmartBottomFunctionBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.BaseAdapter;
import com.velbera.lib_base.adapter.BaseViewHolder;
import com.velbera.lib_base.util.ShapeUtils;

public class AiCharAssistantAdapter extends BaseAdapter<AiChatSmartBottomFunctionBean> {

    public AiCharAssistantAdapter(Context context, int itemLayoutRes, Object isEdit)
    {
        super(context, itemLayoutRes, isEdit);
    }

    @Override
    public void bind(BaseViewHolder viewHodel, AiChatSmartBottomFunctionBean itemData, int position)
    {
        // Looked up once for the color and background, while the text itself is set through the
        // holder's setText.
        TextView mTvText = (TextView) viewHodel.getView(R.id.text);
        viewHodel.setText(R.id.text, itemData.getContent());
        // Both branches set color and background since a recycled view would keep the old styling;
        // selected items get white text and color_4B639F for both shape colors.
        if (itemData.isClick()){
            mTvText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
            mTvText.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(6),
                    ContextCompat.getColor(getContext(),R.color.color_4B639F),
                    ContextCompat.getColor(getContext(),R.color.color_4B639F),
                    ConvertUtils.dp2px(1)));
        }else{
            mTvText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_000000));
            mTvText.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(6),
                    ContextCompat.getColor(getContext(),R.color.color_FFFFFF),
                    ContextCompat.getColor(getContext(),R.color.color_F5F7FB),
                    ConvertUtils.dp2px(1)));

        }




    }

}
