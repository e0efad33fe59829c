/*
 * Bottom-anchored share sheet with one click handler for each child of share_box.
 */
package com.dorratec.huicheng.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorratec.huicheng.R;

/**
 * 分享框：微信好友、微信朋友圈、微信收藏、QQ空间、QQ → back(1..5)
 */
public class ShareDialog extends Dialog {

	public interface OnShareListener {
		void back(int type);
	}

	public ShareDialog(Context context, int theme, final OnShareListener listener, String title, String text) {
		super(context, theme);
		setContentView(R.layout.dialog_share);
		ViewGroup box = (ViewGroup) findViewById(R.id.share_box);
		for (int i = 0; i < box.getChildCount(); i++) {
			// The code comes from the child's position: the first child gives 1 and the fifth
			// gives 5, so reordering the layout's children changes what the listener receives.
			final int type = i + 1;
			// Each handler closes the dialog before reporting, using its own copy of type.
			box.getChildAt(i).setOnClickListener(v -> {
				dismiss();
				listener.back(type);
			});
		}
	}

	/** 显示在屏幕底部，x/y 为偏移 */
	public void showDialog(int x, int y) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// With BOTTOM gravity, x and y are offsets from the bottom edge; the window fills the
		// screen width.
		lp.x = x;
		lp.y = y;
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
		show();
	}
}
