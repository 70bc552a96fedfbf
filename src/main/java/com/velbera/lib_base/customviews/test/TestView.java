/*
 * An empty FrameLayout subclass whose only constructor passes the context straight to FrameLayout.
 */
package com.velbera.lib_base.customviews.test;

import android.content.Context;
import android.widget.FrameLayout;

public class TestView extends FrameLayout {
	private int parentWidth;
	private boolean isInitViewCalled = false;
	private int  textColor;
	private float textSize;

	public TestView(Context context) {
		super(context);
	}

}
