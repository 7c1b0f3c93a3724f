/*
 * ListView with a pull-down header: the header is measured once and hidden by a negative top
 * padding equal to its height, and finger moves at the top of the list shrink that padding to
 * reveal it. The state constants DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING drive
 * the header text and icons; lifting the finger after pulling past the full header height enters
 * REFRESHING and calls the listener. The owner must call onRefreshComplete to hide the header and
 * accept pulls again.
 */
package com.cy.orderapp.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cy.orderapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表
 */
public class TelListView extends ListView {

	/**
	 * Example: a 300-pixel finger drag moves the header by 100 pixels.
	 */
	private static final int RATIO = 3; // 手指移动距离与头部下拉距离之比
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private int headHeight;
	private int state = DONE;
	/**
	 * Y of the touch where tracking began; only meaningful while isRecored is true.
	 */
	private int startY;
	private boolean isRecored = false; // 是否记录了按下位置
	private OnRefreshListener refreshListener;

	public TelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(R.layout.head, this, false);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measured with unspecified specs so the inflated layout reports its natural height before
		// the list has been laid out.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		// A top padding of minus the height pushes the header fully out of view.
		headView.setPadding(0, -headHeight, 0, 0);
		// Added as a non-selectable header, so it takes position 0 and the adapter's items start
		// at position 1.
		addHeaderView(headView, null, false);
		changeHeaderView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press while the first row is visible can start a pull.
			if (getFirstVisiblePosition() == 0) {
				isRecored = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int y = (int) event.getY();
			// Covers a drag that began lower in the list and scrolled up to the top: tracking then
			// starts from the current point.
			if (!isRecored && getFirstVisiblePosition() == 0) {
				isRecored = true;
				startY = y;
			}
			if (isRecored && state != REFRESHING) {
				// Example: with headHeight 60, a drag from y 10 to y 600 gives 590 / 3 = 196,
				// which is at least 60, so the state becomes RELEASE_TO_REFRESH and the padding
				// 136.
				int distance = (y - startY) / RATIO;
				if (distance > 0) {
					state = distance >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					headView.setPadding(0, distance - headHeight, 0, 0);
					changeHeaderView();
				} else if (state != DONE) {
					state = DONE;
					headView.setPadding(0, -headHeight, 0, 0);
					changeHeaderView();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_CANCEL is handled like a lift, so an interrupted drag past the threshold
			// still starts a refresh.
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				// Zero padding holds the header at its full height while the refresh runs.
				headView.setPadding(0, 0, 0, 0);
				changeHeaderView();
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				headView.setPadding(0, -headHeight, 0, 0);
				changeHeaderView();
			}
			isRecored = false;
			break;
		}
		// Every event is still passed on, so normal scrolling and item clicks keep working during
		// a pull.
		return super.onTouchEvent(event);
	}

	// 按状态显示头部
	private void changeHeaderView() {
		// Progress bar and arrow are switched together, so exactly one of them shows.
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		arrowImageView.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		if (state == RELEASE_TO_REFRESH) {
			tipsTextView.setText("松开刷新");
		} else if (state == REFRESHING) {
			tipsTextView.setText("正在刷新...");
		} else {
			tipsTextView.setText("下拉刷新");
		}
	}

	/** 刷新完成 */
	public void onRefreshComplete() {
		// Until this is called the list stays in REFRESHING and ignores new pulls.
		state = DONE;
		headView.setPadding(0, -headHeight, 0, 0);
		changeHeaderView();
		// The time comes from the device clock in the default time zone.
		lastUpdatedTextView.setText("最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
