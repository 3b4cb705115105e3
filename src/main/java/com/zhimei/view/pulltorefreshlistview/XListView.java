/*
 * A ListView whose header row stretches as the user drags down at the top and whose footer's
 * bottom padding grows as they drag up at the end. onTouchEvent tracks the finger and resizes
 * either part by 1/1.8 of the travel; on release it decides whether to refresh or load. refreshing
 * and loadingMore stay true until the app calls stopRefresh or stopLoadMore, and while they are
 * set, a second callback of the same kind is blocked. The header's height and the footer's padding
 * are the only record of how far each is pulled.
 */
package com.zhimei.view.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvovio.lfframeset.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新, 上拉加载更多的ListView <br>
 * 头部是第0行, 底部是最后一行; 下拉超过头部的高度松开后调用 onRefresh,
 * setPullLoadEnable(true) 后上拉超过底部或点击底部调用 onLoadMore;
 * stopRefresh 和 stopLoadMore 结束加载状态
 */
public class XListView extends ListView {
	/** 手指移动距离与头部或底部拉开距离的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 上拉超过这个距离(dp)松开后加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	/**
	 * -1 means no gesture is being tracked; set on DOWN and reset by every action other than DOWN
	 * and MOVE.
	 */
	private float lastY = -1;
	/**
	 * Pixels per dp, used to turn PULL_LOAD_MORE_DELTA and the 60 dp header fallback into pixels.
	 */
	private final float density;

	private final LinearLayout header;
	private final View headerContent;
	private final View headerArrow;
	private final View headerProgressBar;
	private final TextView headerHint;
	private final TextView headerTime;
	private boolean refreshing = false;

	private final View footerContent;
	private final View footerProgressBar;
	private final TextView footerHint;
	private boolean pullLoadEnable = false;
	private boolean loadingMore = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		LayoutInflater inflater = LayoutInflater.from(context);

		header = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgressBar = header.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// Starts the header collapsed and gives it layout params, so headerVisibleHeight never
		// reads null params; as a non-selectable header it is list position 0, and data rows start
		// at 1.
		setHeaderHeight(0);
		addHeaderView(header, null, false);

		LinearLayout footer = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgressBar = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		// Hidden until setPullLoadEnable(true); a click loads more under the same checks as a
		// pull.
		footerContent.setVisibility(View.GONE);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** 打开或关闭上拉加载更多 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		// During a load the hint is hidden and is not overwritten here.
		if (enable && !loadingMore) {
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	/** 结束下拉刷新 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			// The time label changes only when a refresh was running; otherwise stopRefresh just
			// collapses the header.
			headerTime.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
		}
		setHeaderState();
		setHeaderHeight(0);
	}

	/** 结束加载更多 */
	public void stopLoadMore() {
		loadingMore = false;
		footerProgressBar.setVisibility(View.GONE);
		footerHint.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A MOVE while lastY is -1, with no DOWN seen, moves nothing and only records the
			// position.
			float deltaY = lastY == -1 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top, a downward drag opens the header, and while it is open any drag resizes
			// it: 90 px of finger travel down adds 50 px. When the whole list fits on screen, this
			// branch takes those drags and the footer gets upward drags.
			if (getFirstVisiblePosition() == 0 && (headerVisibleHeight() > 0 || deltaY > 0)) {
				// setHeaderHeight clamps at zero, so dragging up can only close the header.
				setHeaderHeight(headerVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				setHeaderState();
			} else if (getLastVisiblePosition() == getCount() - 1 && pullLoadEnable
					&& (footerPull() > 0 || deltaY < 0)) {
				// Dragging up (negative deltaY) at the end adds to the bottom padding: 90 px up
				// adds 50 px, and dragging down reduces it toward zero.
				setFooterPull(footerPull() - (int) (deltaY / OFFSET_RADIO));
			}
			break;
		default:
			lastY = -1;
			// On release, a header taller than its content starts one refresh: with 120 px of
			// content that takes more than 120 px of height, i.e. over 216 px of finger travel.
			if (headerVisibleHeight() > headerContentHeight() && !refreshing) {
				refreshing = true;
				setHeaderState();
				if (listener != null) {
					listener.onRefresh();
				}
			}
			// During a refresh the header settles at its content height so the spinner stays in
			// view; otherwise it collapses.
			setHeaderHeight(refreshing ? headerContentHeight() : 0);
			// More than 50 dp of padding, over 100 px at density 2, starts a load; the padding
			// resets either way.
			if (footerPull() > PULL_LOAD_MORE_DELTA * density) {
				startLoadMore();
			}
			setFooterPull(0);
			break;
		}
		// Every event also goes to ListView, so ordinary scrolling and item clicks still work.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Both the click and the release reach here; the checks allow one onLoadMore per load,
		// until stopLoadMore clears loadingMore.
		if (pullLoadEnable && !loadingMore) {
			loadingMore = true;
			footerProgressBar.setVisibility(View.VISIBLE);
			footerHint.setVisibility(View.GONE);
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private void setHeaderState() {
		// Uses the same test as the release, so the hint says ready exactly when letting go would
		// refresh.
		boolean ready = headerVisibleHeight() > headerContentHeight();
		headerArrow.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
		headerProgressBar.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
		headerHint.setText(refreshing ? R.string.xlistview_header_hint_loading
				: ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	private int headerContentHeight() {
		int height = headerContent.getHeight();
		// Before layout the measured height is 0, so 60 dp is used instead, e.g. 120 px at density
		// 2.
		return height > 0 ? height : (int) (60 * density);
	}

	private int headerVisibleHeight() {
		// Reads the height that setHeaderHeight set, not the measured one, so it is current even
		// before layout.
		return header.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// A new AbsListView params object is built each time, and negative heights become 0.
		header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(height, 0)));
	}

	private int footerPull() {
		// The footer's pull distance is stored as its content's bottom padding, so pulling
		// lengthens the footer with no separate field.
		return footerContent.getPaddingBottom();
	}

	private void setFooterPull(int pull) {
		footerContent.setPadding(footerContent.getPaddingLeft(), footerContent.getPaddingTop(),
				footerContent.getPaddingRight(), Math.max(pull, 0));
		// The hint changes only when loading is enabled and idle; setFooterPull(0) on every
		// release puts the normal hint back.
		if (pullLoadEnable && !loadingMore) {
			footerHint.setText(pull > PULL_LOAD_MORE_DELTA * density ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}
}
