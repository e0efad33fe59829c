/*
 * Wraps one scrolling child between a header tip and a footer tip. onInterceptTouchEvent watches
 * each gesture. Once a drag passes the touch slop while the child cannot scroll further that way,
 * mMode is set and onTouchEvent takes over the gesture. Releasing after a drag of at least 60dp
 * shows the loading text and calls the matching listener. The caller then ends the refresh with
 * onHeaderRefreshComplete or onFooterRefreshComplete, which hides the tip.
 */
package com.dorratec.huicheng.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包住一个列表/网格：顶部下拉刷新，底部上拉加载
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener mHeaderListener;
	private OnFooterRefreshListener mFooterListener;
	private TextView mHeader, mFooter;
	/**
	 * The wrapped list or grid; pickMode asks it whether it can still scroll.
	 */
	private View mTarget;
	private float mDownY;
	private int mMode; // 1 下拉, -1 上拉, 0 无
	/**
	 * mSlop is the platform's touch slop; mThreshold is 60dp in pixels, for example 120 at density
	 * 2.
	 */
	private final int mSlop, mThreshold;
	/**
	 * Added only to the header text; it stays empty until a header refresh completes.
	 */
	private String mLastUpdated = "";

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Taken before the tips are added, so it is the first inflated child; it later sits at
		// index 1.
		mTarget = getChildAt(0);
		mHeader = newTip();
		mFooter = newTip();
		// The header goes first and the footer last, so top to bottom the order is header, child,
		// footer.
		addView(mHeader, 0);
		addView(mFooter);
	}

	private TextView newTip() {
		TextView tip = new TextView(getContext());
		tip.setGravity(Gravity.CENTER);
		tip.setPadding(0, 20, 0, 20);
		tip.setVisibility(GONE);
		return tip;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mHeaderListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mFooterListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = e.getY();
			// Resets the mode so that no earlier gesture's direction carries over.
			mMode = 0;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			pickMode(e.getY() - mDownY);
		}
		// A true return makes the remaining events of this gesture go to onTouchEvent instead of
		// the child.
		return mMode != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Worked out before the DOWN branch replaces mDownY; only MOVE and UP use it.
		float dy = e.getY() - mDownY;
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getY();
			mMode = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			// The direction is fixed once per gesture; dragging back the other way does not change
			// it.
			if (mMode == 0) {
				pickMode(dy);
			}
			// At density 2, a drag of 100px shows the pull text and one of 130px shows the release
			// text. Nothing shows while mMode is still 0.
			showTip(Math.abs(dy) >= mThreshold, false);
			return true;
		case MotionEvent.ACTION_UP:
			// Without a mode, or short of the threshold, release just hides both tips.
			if (mMode != 0 && Math.abs(dy) >= mThreshold) {
				showTip(true, true);
				// When no listener is set, the loading tip still shows until the matching complete
				// method is called.
				if (mMode > 0 && mHeaderListener != null) {
					mHeaderListener.onHeaderRefresh(this);
				} else if (mMode < 0 && mFooterListener != null) {
					mFooterListener.onFooterRefresh(this);
				}
			} else {
				mHeader.setVisibility(GONE);
				mFooter.setVisibility(GONE);
			}
			// Cleared here so that the next gesture starts undecided.
			mMode = 0;
			return true;
		}
		return false;
	}

	/** 子控件已到顶(下拉)或已到底(上拉)时才接管拖动 */
	private void pickMode(float dy) {
		// canScrollVertically(-1) is false when the child is at its top, and (1) is false when it
		// is at its bottom. If neither case holds, mMode stays 0 and the child keeps the gesture.
		if (dy > mSlop && !mTarget.canScrollVertically(-1)) {
			mMode = 1;
		} else if (dy < -mSlop && !mTarget.canScrollVertically(1)) {
			mMode = -1;
		}
	}

	private void showTip(boolean over, boolean loading) {
		if (mMode > 0) {
			// The loading text wins over over; mLastUpdated starts with a newline, so the time
			// shows on a second line.
			mHeader.setText((loading ? "正在刷新..." : over ? "松开刷新" : "下拉刷新") + mLastUpdated);
			mHeader.setVisibility(VISIBLE);
		} else if (mMode < 0) {
			mFooter.setText(loading ? "正在加载..." : over ? "松开加载更多" : "上拉加载更多");
			mFooter.setVisibility(VISIBLE);
		}
	}

	public void onHeaderRefreshComplete(String lastUpdated) {
		// Passing "X" makes later header texts read, for example, "下拉刷新\n最近更新：X".
		mLastUpdated = "\n最近更新：" + lastUpdated;
		mHeader.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		mFooter.setVisibility(GONE);
	}
}
