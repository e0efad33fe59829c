/*
 * Changes only the listener types of PullToRefreshView. Each setter overloads the base one and
 * wraps the given listener in a base listener that passes this PullToView, so callers receive the
 * subclass type.
 */
package com.dorratec.huicheng.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 PullToRefreshView 相同，监听回调参数为 PullToView
 */
public class PullToView extends PullToRefreshView {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToView view);
	}

	public PullToView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
		// The cast picks the base overload; a bare lambda would fit both overloads, and calling
		// the own overload would recurse.
		setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) v -> listener.onHeaderRefresh(this));
	}

	public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
		// Same wrapping as the header setter, for the footer listener.
		setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) v -> listener.onFooterRefresh(this));
	}
}
