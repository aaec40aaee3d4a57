/*
 * Stand-in for PullToRefresh (handmark) PullToRefreshBase<T>: a vertical LinearLayout, usable
 * from XML, that wraps the view a subclass creates (a loading row above it, one below it).
 * A downward drag while the wrapped view is at its top (mode PULL_FROM_START or BOTH), or an
 * upward drag while it is at its bottom (PULL_FROM_END or BOTH), pulls a loading row into view;
 * releasing it past the refresh distance starts a refresh, releasing it earlier drops it.
 * setRefreshing() starts a refresh from the start side without a drag. Every state change is
 * reported to the OnPullEventListener with the side pulled (getCurrentMode); entering REFRESHING
 * or MANUAL_REFRESHING then calls OnRefreshListener.onRefresh, and onRefreshComplete() goes back
 * to RESET and hides the loading rows.
 *
 * Subclassing: implement
 *   T createRefreshableView(Context, AttributeSet)  the wrapped view (called from the constructor)
 *   boolean isReadyForPullStart()                   the wrapped view shows its top
 *   boolean isReadyForPullEnd()                     the wrapped view shows its bottom
 * and call the (Context) / (Context, AttributeSet) constructors. The wrapped view is a direct
 * child of this layout.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** What getLoadingLayoutProxy() gives: it changes both loading rows at once. */
	public interface ILoadingLayout {
		void setLastUpdatedLabel(CharSequence label);
	}

	private final T mRefreshableView;
	private final LoadingRow mHeader;
	private final LoadingRow mFooter;
	private final int mTouchSlop;
	private final int mRefreshDistance;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnPullEventListener<T> mOnPullEventListener;
	private float mDownY;
	private boolean mBeingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
		mHeader = new LoadingRow(context, "下拉刷新", "松开刷新", "正在刷新…");
		mFooter = new LoadingRow(context, "上拉加载更多", "松开加载", "正在加载…");
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
		mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setOnPullEventListener(OnPullEventListener<T> listener) {
		mOnPullEventListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return label -> {
			mHeader.label.setText(label);
			mFooter.label.setText(label);
		};
	}

	public final void setRefreshing() {
		if (isRefreshing()) return;
		mCurrentMode = mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
		setState(State.MANUAL_REFRESHING, 0);
	}

	public final void onRefreshComplete() {
		if (isRefreshing()) setState(State.RESET, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || isRefreshing()) return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mBeingDragged = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mBeingDragged) {
			startDragIfPulled(ev.getY() - mDownY);
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || isRefreshing()) return false;
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mBeingDragged) startDragIfPulled(dy);
				if (mBeingDragged) {
					int distance = (int) Math.abs(dy) / 2;
					if (mCurrentMode == Mode.PULL_FROM_START ? dy <= 0 : dy >= 0) distance = 0;
					setState(distance >= mRefreshDistance ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, distance);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mBeingDragged) {
					mBeingDragged = false;
					setState(mState == State.RELEASE_TO_REFRESH ? State.REFRESHING : State.RESET, 0);
				}
				return true;
		}
		return false;
	}

	private void startDragIfPulled(float dy) {
		if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
			mCurrentMode = Mode.PULL_FROM_START;
			mBeingDragged = true;
		} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
			mCurrentMode = Mode.PULL_FROM_END;
			mBeingDragged = true;
		}
	}

	private void setState(State state, int pullDistance) {
		boolean changed = state != mState;
		mState = state;
		LoadingRow row = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
		mHeader.show(row == mHeader ? state : State.RESET, pullDistance, true);
		mFooter.show(row == mFooter ? state : State.RESET, pullDistance, false);
		if (!changed) return;
		if (mOnPullEventListener != null) mOnPullEventListener.onPullEvent(this, state, mCurrentMode);
		if (isRefreshing() && mOnRefreshListener != null) mOnRefreshListener.onRefresh(this);
	}

	/** A loading row: what to do (pull, release, refreshing) and the last-updated label. */
	private static final class LoadingRow extends LinearLayout {
		final TextView text;
		final TextView label;
		private final String pull, release, refreshing;

		LoadingRow(Context context, String pull, String release, String refreshing) {
			super(context);
			this.pull = pull;
			this.release = release;
			this.refreshing = refreshing;
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
			text = new TextView(context);
			text.setTextColor(Color.DKGRAY);
			label = new TextView(context);
			label.setTextColor(Color.GRAY);
			label.setTextSize(12);
			addView(text);
			addView(label);
			setVisibility(GONE);
		}

		void show(State state, int pullDistance, boolean top) {
			setVisibility(state == State.RESET ? GONE : VISIBLE);
			text.setText(state == State.PULL_TO_REFRESH ? pull
					: state == State.RELEASE_TO_REFRESH ? release : refreshing);
			int pad = pullDistance / 2;
			setPadding(0, top ? pad : 0, 0, top ? 0 : pad);
		}
	}
}
