/*
 * A Fragment showing the caller's ImageViews in a ViewPager, with a row of indicator dots and an
 * optional timed auto-advance. setData copies the list, builds one dot per real page, attaches the
 * adapter and selects the first real page. It reads viewPager and indicatorLayout, so it must come
 * after onCreateView. One main-looper Handler posts wheelRunnable, and scheduleWheel cancels the
 * pending post before it decides whether to post again, so at most one post is queued. In cycle
 * mode the list carries a copy page at each end, toRealPage maps those copies back to real pages,
 * and the page-change callbacks keep the dots and the timer in step with swipes.
 */
package com.galbenix.ifootball.viewpage.lib;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galbenix.ifootball.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播图：按 time 毫秒自动翻页并循环，点击图片回调 ImageCycleViewListener。
 * 循环模式下数据为 [最后一张,1,2,...,n,第一张]，停在两端的副本上时无动画跳到对应的真实页。
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}

	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	/**
	 * Stays empty until setData runs, so setIndicator does nothing before then. In cycle mode it
	 * holds views.size()-2 dots, one for each real page.
	 */
	private ImageView[] indicators = new ImageView[0];
	private List<ImageView> views = new ArrayList<ImageView>();
	private ImageCycleViewListener mImageCycleViewListener;
	private boolean isCycle = false;
	private boolean isWheel = false;
	/**
	 * Set while a finger drags the pager. scheduleWheel posts nothing while it is true, and the
	 * IDLE state clears it.
	 */
	private boolean isDragging = false;
	private int time = 5000;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Each run moves ahead one page and then reposts itself through scheduleWheel. This gives a
	 * repeating timer that stops once any condition in scheduleWheel fails.
	 */
	private final Runnable wheelRunnable = new Runnable() {

		@Override
		public void run() {
			int count = views.size();
			int current = viewPager.getCurrentItem();
			if (isCycle) {
				// 停在副本页上先跳到真实页，再向后翻
				current = toRealPage(current);
				// Jumps without animation only when current was a copy page. For example, with 5
				// views (3 real), page 4 maps to 1: the pager is set to 1, then animates to 2.
				if (current != viewPager.getCurrentItem()) {
					viewPager.setCurrentItem(current, false);
				}
				viewPager.setCurrentItem(current + 1, true);
			} else {
				// Non-cycle mode wraps with modulo. With 3 pages, page 2 animates back to page 0,
				// sliding across every page in between.
				viewPager.setCurrentItem((current + 1) % count, true);
			}
			scheduleWheel();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_cycle_viewpager_contet, container, false);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		indicatorLayout = (LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		// The fragment itself listens, so page changes drive the dots and the drag and idle
		// handling below.
		viewPager.setOnPageChangeListener(this);
		return view;
	}

	public boolean isCycle() {
		return isCycle;
	}

	public void setCycle(boolean cycle) {
		isCycle = cycle;
	}

	/**
	 * Keeps its own list of the same ImageView references, so later changes to the caller's list
	 * do not reach the adapter. In cycle mode 5 views give 3 dots. Math.max stops a cycle list
	 * shorter than 2 from making a negative array size.
	 */
	public void setData(List<ImageView> views, ImageCycleViewListener listener) {
		mImageCycleViewListener = listener;
		this.views.clear();
		this.views.addAll(views);

		int count = isCycle ? views.size() - 2 : views.size();
		indicatorLayout.removeAllViews();
		indicators = new ImageView[Math.max(count, 0)];
		for (int i = 0; i < indicators.length; i++) {
			View item = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_indicator, indicatorLayout, false);
			indicators[i] = (ImageView) item.findViewById(R.id.image_indicator);
			indicatorLayout.addView(item);
		}

		viewPager.setAdapter(new ViewPagerAdapter());
		// Cycle mode starts on page 1, the first real page, because page 0 is the copy of the last
		// one.
		int first = isCycle ? 1 : 0;
		viewPager.setCurrentItem(first, false);
		setIndicator(first);
		// Starts a full interval for the new data.
		scheduleWheel();
	}

	/** 是否自动轮播 */
	public void setWheel(boolean wheel) {
		isWheel = wheel;
		// Takes effect at once: turning the wheel off cancels the pending advance, and turning it
		// on waits a full interval.
		scheduleWheel();
	}

	/** 轮播间隔（毫秒） */
	public void setTime(int time) {
		this.time = time;
		// Reschedules so the new interval also applies to the advance already pending.
		scheduleWheel();
	}

	/** 指示点水平居中 */
	public void setIndicatorCenter() {
		// Expects the indicator row to sit in a RelativeLayout. The right-align rule is cleared so
		// it does not fight with centering.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorLayout.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(params);
	}

	private void scheduleWheel() {
		handler.removeCallbacks(wheelRunnable);
		// viewPager is null before onCreateView, so setWheel or setTime called earlier only store
		// their value. With one page or none there is nothing to turn to.
		if (isWheel && !isDragging && viewPager != null && views.size() > 1) {
			handler.postDelayed(wheelRunnable, time);
		}
	}

	/** 循环模式下副本页对应的真实页 */
	private int toRealPage(int position) {
		// With n = views.size(), page 0 copies the last real page n-2, and page n-1 copies the
		// first real page 1. For 5 views, 0 maps to 3 and 4 maps to 1.
		if (position == 0) {
			return views.size() - 2;
		}
		if (position == views.size() - 1) {
			return 1;
		}
		return position;
	}

	private void setIndicator(int position) {
		// In cycle mode the dot is the real page minus 1. For 5 views, position 4 maps to real
		// page 1, which lights dot 0. An index outside the array lights no dot.
		int index = isCycle ? toRealPage(position) - 1 : position;
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setImageResource(i == index ? R.drawable.icon_point_pre : R.drawable.icon_point);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setIndicator(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			// 手指拖动时暂停轮播
			isDragging = true;
			handler.removeCallbacks(wheelRunnable);
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			// When a scroll settles on a copy page, the pager swaps it for its real page without
			// animation, so it can go on scrolling either way.
			int current = viewPager.getCurrentItem();
			if (isCycle && toRealPage(current) != current) {
				viewPager.setCurrentItem(toRealPage(current), false);
			}
			// Only a drag that stopped the timer restarts it here. The idle after an automatic
			// step therefore leaves alone the post that run() already made.
			if (isDragging) {
				isDragging = false;
				scheduleWheel();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cancels the pending advance so no post touches the pager after the fragment is
		// destroyed.
		handler.removeCallbacks(wheelRunnable);
		super.onDestroy();
	}

	/**
	 * Each page is the ImageView itself, since isViewFromObject compares identity. No wrapper
	 * views are made.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		/** 每个图片当前所在的页，同一个图片对象可能在两页出现 */
		private Map<View, Integer> viewPositions = new HashMap<View, Integer>();

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ImageView v = views.get(position);
			// 同一个图片对象在首尾两页都出现，先从原来的父容器取下
			if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			// Records the latest page holding v. destroyItem checks this before it removes the
			// view.
			viewPositions.put(v, position);
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Reports the pager's current item, not the position this page was built for.
					mImageCycleViewListener.onImageClick(viewPager.getCurrentItem(), v);
				}
			});
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 已被另一页重新使用的图片不能移除
			Integer owner = viewPositions.get(object);
			// Removes the view only if the page being destroyed still owns it. For example, if
			// view A was placed at 1 and then at 4, it maps to 4, so destroying page 1 leaves it
			// in place.
			if (owner != null && owner == position) {
				viewPositions.remove(object);
				container.removeView((View) object);
			}
		}
	}
}
