/*
 * Renders a hospital's overall-ranking badge made of an icon, a gradient-backed title and the rank
 * number. The constructor stores the rank and inflates the layout. For ranks 1 to 100 it fills the
 * badge and shows its container; for any other rank it hides the container. setRankingData chooses
 * color, icon size, icon and title padding by rank, and building the gradient also resizes the
 * icon view as a side effect.
 */
package com.velbera.lib_base.weight.hospital;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbera.lib_base.R;

public class HospitalRankingView extends RelativeLayout {

    private TextView tvIndexNumber;
    private ImageView picIndex;
    private TextView tvIndex;
    /**
     * Only read by initView; later calls to setRankingData do not update it.
     */
    int index;
    
    public HospitalRankingView(Context context, int index) {
        super(context);
        this.index = index;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hospital_ranking_layout, this, true);
        RelativeLayout relative_index = findViewById(R.id.relative_index);
        tvIndex = findViewById(R.id.tv_index_title);
        picIndex = findViewById(R.id.iv_pic_index);
        tvIndexNumber = findViewById(R.id.tv_index_number);
        // Zero, negative and above-100 ranks hide the whole badge container without filling it.
        if(index>0&&index<=100) {
            setRankingData(index);
            relative_index.setVisibility(VISIBLE);
        } else {
            relative_index.setVisibility(GONE);
        }
    }

    public void setRankingData(int index) {
        GradientDrawable drawable = null;
        String rankingText = null;
        int imageRes = 0;
        // Ranks 1 to 3 each get their own solid color (both gradient ends are equal), a 23×14 icon
        // and a wider title padding. Any other rank up to 100 falls into the last branch, whose
        // condition holds for all of them, and gets a 12×14 generic icon.
        if(index<=100) {
                if (index == 1) {
                    drawable = createGradientDrawable(0xFFFFCD48, 0xFFFFCD48, 23, 14);
                    imageRes = R.mipmap.icon_hospital_index_one;
                    rankingText = "      综合" + index;
                } else if (index == 2) {
                    drawable = createGradientDrawable(0xFFC9CEDB, 0xFFC9CEDB, 23, 14);
                    imageRes = R.mipmap.icon_hospital_index_two;
                    rankingText = "      综合" + index;
                } else if (index == 3) {
                    drawable = createGradientDrawable(0xFFFEA17C, 0xFFFEA17C, 23, 14);
                    imageRes = R.mipmap.icon_hospital_index_three;
                    rankingText = "      综合" + index;
                } else if (index > 3 || index <= 100) {
                    drawable = createGradientDrawable(0xFFBFDFED, 0xFFBFDFED, 12, 14);
                    imageRes = R.mipmap.icon_hospital_index;
                    rankingText = "    综合" + index;
                }
            } else {
                // Above 100 no drawable or icon is chosen, so the title is blanked while the
                // number view still shows the rank.
                rankingText = "";
            }

        // The number is written in every case, including when the title is blank.
        setImageView(picIndex, drawable, imageRes);
        tvIndex.setText(rankingText);
        tvIndexNumber.setText(String.valueOf(index));
    }

    private GradientDrawable createGradientDrawable(int startColor, int endColor, int width, int height) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        // The corner radius comes from the dp_8 dimension, converted to whole pixels.
        int cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
        drawable.setCornerRadius(cornerRadius);
        // Resizing happens here, so the icon view takes the size tied to the chosen color branch.
        setImageViewLayoutParams(picIndex, width, height);
        return drawable;
    }

    private void setImageView(ImageView imageView, GradientDrawable drawable, int imageResource) {
        // 清除旧图片
        imageView.setImageDrawable(null);
        
        // With no drawable the title keeps whatever background it had before, because nothing
        // replaces it.
        if (drawable != null) {
            // 将GradientDrawable放入LayerDrawable作为标题背景
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable});
            tvIndex.setBackground(layerDrawable);
        }
        
        // The earlier clear ensures an icon from a previous call does not survive when this call
        // has no resource.
        if (imageResource != 0) {
            // 设置图片资源
            imageView.setImageResource(imageResource);
        }
    }

    /**
     * The width and height passed in are in dp units, scaled by the same factor as dp_23.
     */
    private void setImageViewLayoutParams(ImageView imageView, int width, int height) {
        // If dp_23 resolves to 69 px, unit is 3, so a 23×14 request becomes 69×42 px and 12×14
        // becomes 36×42 px.
        float unit = getContext().getResources().getDimension(R.dimen.dp_23) / 23f;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(width * unit), Math.round(height * unit));
        imageView.setLayoutParams(params);
    }

}
