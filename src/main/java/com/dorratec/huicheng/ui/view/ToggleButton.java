/*
 * Text-based on/off switch. The state lives in mOn and shows as the text 开 or 关 with a matching
 * background colour. It starts off. A click flips the state and then tells the listener the new
 * value, while setToggleOn and setToggleOff change the state without telling it.
 */
package com.dorratec.huicheng.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorratec.huicheng.R;

/**
 * 开关：点击切换并回调
 */
public class ToggleButton extends TextView implements View.OnClickListener {

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private boolean mOn;
	private OnToggleChanged mListener;

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setOnClickListener(this);
		// Called in the constructor so the text, colour and mOn agree from the start.
		setToggleOff();
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		mListener = listener;
	}

	public void setToggleOn() {
		mOn = true;
		setText("开");
		setBackgroundResource(R.color.main_color);
	}

	public void setToggleOff() {
		mOn = false;
		setText("关");
		setBackgroundResource(R.color.darkgray);
	}

	@Override
	public void onClick(View v) {
		if (mOn) {
			setToggleOff();
		} else {
			setToggleOn();
		}
		// The listener is optional; without one, a click only flips the state.
		if (mListener != null) {
			mListener.onToggle(mOn);
		}
	}
}
