/*
 * Builds a vertical stack of horizontal rows that show leading tags, a text and trailing tags,
 * wrapping the text when everything does not fit one row. setTagAndText stores the content and
 * clears isInitViewCalled; onMeasure records the width and clears the flag again when the width
 * changes; onLayout then calls measTagAndText once and posts another layout pass. measTagAndText
 * measures each tag's natural width, compares the total with content_width, and either builds one
 * row or splits the text into at most five rows. The last of those rows ends with a "more" label.
 */
package com.velbera.lib_base.customviews.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.velbera.jieyi.module_data.home.BeforeTagsBean;
import com.velbera.lib_base.R;

import java.util.ArrayList;
import java.util.List;

public class CustomTagTextView extends LinearLayout {
	private int textColor;
	private float textSize;
	private int horizontalSpace = 20; // 默认的水平间距
	private int content_width; // 可用的宽度
	private String text;

	private boolean isInitViewCalled = false; // 标志位，初始化方法是否已经被调用
	/**
	 * Each entry whose tag type equals "3" becomes an image tag, and any other entry becomes a
	 * text tag showing getTag().
	 */
	private List<BeforeTagsBean> before;
	private List<BeforeTagsBean> after;

	/**
	 * No rows are built here; they are built on the first onLayout, once content_width is known.
	 */
	public CustomTagTextView(Context context, List<BeforeTagsBean> before, List<BeforeTagsBean> after, String text) {
		super(context, null);
		setOrientation(VERTICAL);
		this.before=before;
		this.after=after;
		this.text=text;
	}

	public CustomTagTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setOrientation(VERTICAL);
		this.before=before;
		this.after=after;
		this.text=text;
	}

	/**
	 * getDimension and getDimensionPixelSize return pixels, so the fallbacks 16 and 20 are raw
	 * pixel values.
	 */
	public CustomTagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(VERTICAL);
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTagTextView);
			textColor = ta.getColor(R.styleable.CustomTagTextView_text_Color, Color.parseColor("#000000"));
			textSize = ta.getDimension(R.styleable.CustomTagTextView_text_Size, 16); //默认字体16
			horizontalSpace = ta.getDimensionPixelSize(R.styleable.CustomTagTextView_tag_Spacing, 20); //默认水平间距20
			ta.recycle(); // 释放TypedArray
		}

		this.before=before;
		this.after=after;
		this.text=text;

		// In this constructor text is still null, so this call returns at once and the rows come
		// from a later onLayout.
		measTagAndText(); // 在初始化时，调用测量方法
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 这一步获得控件的尺寸
		// Clearing the flag lets the next onLayout rebuild the rows when the measured width has
		// changed.
		if (isInitViewCalled && content_width != MeasureSpec.getSize(widthMeasureSpec)) { // 如果init已经被调用，重置标志位
			isInitViewCalled = false;
		}
		// The spec size is taken as it is, with padding not subtracted, and every later width
		// check compares against this value.
		content_width = MeasureSpec.getSize(widthMeasureSpec); // 获得控件的宽度
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs once per new width or content, after content_width has been set.
		if (!isInitViewCalled) { // 如果init尚未被调用，那么调用它
			isInitViewCalled = true;
			measTagAndText(); // 在onLayout中，调用测量方法
			// Rows added during layout are measured and placed only by a later pass.
			post(this::requestLayout);
		}
	}

	/**
	 * Rebuilds all child rows from before, after and text, using content_width as the width budget
	 * for each row.
	 */
	private void measTagAndText() {
		if (text == null) return; // 文字尚未设置（setTagAndText之前）时无内容可测量
		removeAllViews(); // 重新构建前清除上一次添加的行
		List<View> viewBeforeList = new ArrayList<>();
		List<View> viewAfterList = new ArrayList<>();

		// These totals include each tag's spacing margin, so the overflow test below counts the
		// gaps as well.
		int before_all_width=0,after_all_width=0;
		//先实例化好标签
		if (before != null && before.size() > 0) {
			int before_tag_width=0;
			for (int j = 0; j<before.size(); j++) {
				int width;
				// TextUtils.equals also handles a null tag type, which falls through to the
				// text-tag branch.
				if(TextUtils.equals("3",before.get(j).getTagType())) {//是图片标签
					View inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_layout, this, false);
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)inflate.getLayoutParams();
					layoutParams.rightMargin=horizontalSpace;
					ImageView iv_tag = inflate.findViewById(R.id.iv_tag);
					// Passing 0 for both specs means UNSPECIFIED, so this yields the natural size.
					// The measurement happens before Glide's asynchronous load fills the image.
					inflate.measure(0, 0);
					width = inflate.getMeasuredWidth();
					Glide.with(getContext())
							.load("https://pic2.zhimg.com/80/v2-8d3f288feae0e511dee5c3d6735ca999_720w.webp")
							.into(iv_tag);
					// For example, two tags 60 and 40 wide with spacing 20 add up to 60+20+40+20 =
					// 140.
					before_tag_width += width + horizontalSpace;
					viewBeforeList.add(inflate);
				}else{//是文字标签
					View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_tag_layout, this, false);
					TextView tv_tag = inflate.findViewById(R.id.tv_tag);
					tv_tag.setText(before.get(j).getTag());
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)inflate.getLayoutParams();
					layoutParams.rightMargin=horizontalSpace;
					inflate.measure(0, 0);
					width = inflate.getMeasuredWidth();
					before_tag_width += width + horizontalSpace;
					viewBeforeList.add(inflate);
				}

			}
			before_all_width=before_tag_width;
		}
		if (after != null && after.size() > 0) {
			int after_tag_width=0;
			for (int j = 0; j<after.size(); j++) {
				int width;
				if(TextUtils.equals("3",after.get(j).getTagType())) {//是图片标签
					View inflate = LayoutInflater.from(getContext()).inflate(R.layout.image_layout, this, false);
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)inflate.getLayoutParams();

					// Trailing tags take their margin on the left, so the gap falls between the
					// text and each tag.
					layoutParams.leftMargin=horizontalSpace;
					ImageView iv_tag = inflate.findViewById(R.id.iv_tag);
					inflate.measure(0, 0);
					width = inflate.getMeasuredWidth();
					Glide.with(getContext())
							.load("https://pic2.zhimg.com/80/v2-8d3f288feae0e511dee5c3d6735ca999_720w.webp")
							.into(iv_tag);
					after_tag_width += width + horizontalSpace;
					viewAfterList.add(inflate);
				}else{//是文字标签
					View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_tag_layout, this, false);
					TextView tv_tag = inflate.findViewById(R.id.tv_tag);
					tv_tag.setText(after.get(j).getTag());
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)inflate.getLayoutParams();
					layoutParams.leftMargin=horizontalSpace;
					inflate.measure(0, 0);
					width = inflate.getMeasuredWidth();
					after_tag_width += width + horizontalSpace;
					viewAfterList.add(inflate);
				}

			}
			after_all_width=after_tag_width;

		}

		TextView greatTextView = new TextView(getContext());
		// The size is fixed at 15 px, and this view's paint is also used to measure every text
		// chunk below.
		greatTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		greatTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_000000));
		Paint paint = greatTextView.getPaint();
		float textWidth = paint.measureText(text);
		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);
		// For example, with before 120, after 80 and text 150 against a width of 300, 350 > 300
		// selects the wrapped layout.
		if (before_all_width+after_all_width+textWidth>content_width){
			LinearLayout before_layout = new LinearLayout(getContext());
			before_layout.setOrientation(LinearLayout.HORIZONTAL);
			before_layout.setGravity(Gravity.CENTER_VERTICAL);
			// Leading tags share the first row with the first text chunk, while trailing tags are
			// added only in the single-row branch.
			for (int i = 0; i < viewBeforeList.size(); i++) {
				before_layout.addView(viewBeforeList.get(i));
			}
			// 按行显示，不超过5行
			int index = 0, lines = 0, maxlines = 5;
			String[] text_split = new String[maxlines];
			// Each pass grows a chunk one character at a time while its measured width still fits.
			// Rows stop at five even if text remains.
			while (lines <maxlines&&index<text.length()) {
				int startIndex = index;
				while (index < text.length()) {
					float textwidth = paint.measureText(text.substring(startIndex,index+1));
					// The first row loses the leading tags' width. For example, with content_width
					// 300 and before_all_width 100, the first chunk must measure at most 200.
					if (lines == 0) {
						if(textwidth <= content_width-before_all_width) index++;else break;
					}else {
						if(textwidth <= content_width) index++;else break;
					}
				}
				if (index == startIndex) index++; // 防止无限循环
				text_split[lines++] = text.substring(startIndex, index); //每一行显示的文字内容
			}
			// Row 0 reuses before_layout; every later row gets its own horizontal layout.
			for (int i = 0; i < lines; i++) {
				if(i==0){
					greatTextView.setMaxLines(1);
					greatTextView.setText(text_split[i]);
					before_layout.addView(greatTextView);
					addView(before_layout);
				}else{
					LinearLayout layout = new LinearLayout(getContext());
					layout.setOrientation(LinearLayout.HORIZONTAL);
					// Only rows after the first get 5dp of vertical padding.
					layout.setPadding(0,ConvertUtils.dp2px(5),0,ConvertUtils.dp2px(5));
					layout.setGravity(Gravity.CENTER_VERTICAL);
					// 创建一个TextView并设置样式
					TextView textView = new TextView(getContext());
					textView.setMaxLines(1);
					textView.setEllipsize(TextUtils.TruncateAt.END);
					textView.setMaxWidth(content_width);
					textView.setText(text_split[i]);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
					textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_000000));
					// This branch is reached only for rows after the first, so a wrapped text that
					// yields a single row shows no "more" label.
					if (i==lines-1){
						TextView moreTextView = new TextView(getContext()) ;
						moreTextView.setText("....更多");
						moreTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_2855C3));
						float morewidth = moreTextView.getPaint().measureText("....更多");
						float widthNum = paint.measureText(text_split[lines-1]);
						// w is the space left on the last row beside its chunk.
						float w = content_width - widthNum;
						if (morewidth<=w){
							layout.addView(textView);
							layout.addView(moreTextView);
						}else {
							// Characters are dropped from the end until the label fits. For
							// example, width 300, chunk 290 and label 40 give w 10, so the chunk
							// is trimmed until it measures 260 or less.
							while (w<morewidth&&text_split[lines-1].length()>0){
								text_split[lines-1]= text_split[lines-1].substring(0,text_split[lines-1].length()-1);
								w = content_width - paint.measureText(text_split[lines-1]);
							}
							// The text view is updated only when trimming actually made room;
							// otherwise it keeps the untrimmed chunk.
							if (morewidth<=w){
								textView.setText(text_split[lines-1]);
							}
							layout.addView(textView);
							layout.addView(moreTextView);
						}
					}else{
						layout.addView(textView);
					}
					addView(layout);
				}
			}
		}else {
			// Everything fits, so one row holds the leading tags, the whole text and the trailing
			// tags in that order.
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			for (int i = 0; i < viewBeforeList.size(); i++) {
				layout.addView(viewBeforeList.get(i));
			}
			// 设置TextView样式
			greatTextView.setMaxLines(1);
			greatTextView.setText(text);
			layout.addView(greatTextView);
			for (int i = 0; i < viewAfterList.size(); i++) {
				layout.addView(viewAfterList.get(i));
			}
			addView(layout);
		}
	}
	/**
	 * The rebuild is deferred to layout so that content_width is current when the rows are split.
	 */
	public void setTagAndText(List<BeforeTagsBean> before,List<BeforeTagsBean> after,String text){
		// Clearing the flag and asking for a layout pass makes the next onLayout rebuild the rows.
		isInitViewCalled = false;
		this.before=before;
		this.after=after;
		this.text=text;
		requestLayout();
	}
}
