/*
 * Shows four intro pages in a ViewPager, with a row of dots marking the current page. The pages
 * are inflated once and handed to the pager by the adapter. The button on the fourth page stores
 * launchCount 1 in shared preferences, opens the home screen and finishes this one.
 */
package com.galbenix.ifootball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.HomeActivityZ;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次安装时的引导页: 四页介绍, 最后一页的按钮记下已启动过(SplashActivity读launchCount), 然后进入主页
 */
public class GuideActivity extends BaseActivity {

	private static final String SHAREDPREFERENCES_NAME = "launchCount";
	private ViewPager viewPager;
	/**
	 * 页面下方的圆点
	 */
	private LinearLayout ll;
	private List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		init();
	}

	private void init() {
		views.add(View.inflate(this, R.layout.what_new_one, null));
		views.add(View.inflate(this, R.layout.what_new_two, null));
		views.add(View.inflate(this, R.layout.what_new_three, null));
		views.add(View.inflate(this, R.layout.what_new_four, null));

		// Index 3 is the fourth inflated page, so the start button must be in that layout.
		Button start = (Button) views.get(3).findViewById(R.id.start_dd);
		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goHome();
			}
		});

		ll = (LinearLayout) findViewById(R.id.ll);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// 四页都留在ViewPager里
		viewPager.setOffscreenPageLimit(views.size() - 1);
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setCurrentDot(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// onPageSelected does not fire for the initial page, so the first dot is selected here.
		setCurrentDot(0);
	}

	/**
	 * 当前页的圆点选中, 其余不选中
	 */
	private void setCurrentDot(int position) {
		// Dots come from the layout, so a position beyond the number of dots selects none.
		for (int i = 0; i < ll.getChildCount(); i++) {
			ll.getChildAt(i).setSelected(i == position);
		}
	}

	/**
	 * 记下已经启动过, 下次启动SplashActivity直接进入主页
	 */
	private void goHome() {
		// commit writes synchronously, before the next screen starts.
		getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).edit()
				.putInt("launchCount", 1).commit();
		startActivity(new Intent(GuideActivity.this, HomeActivityZ.class));
		finish();
	}

	class GuidePagerAdapter extends PagerAdapter {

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
			// The same prebuilt view is added each time, so destroyItem must remove it before it
			// can be added again.
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
