/*
 * Base for league detail screens. A subclass calls showTabs from onCreate with a layout, a title
 * and its pages. This class then wires a back button, a ViewPager and a RadioGroup of five tabs so
 * that each follows the other. Page i pairs with tabIds[i], so pages are passed in tab order, at
 * most five.
 */
package com.galbenix.ifootball.activity2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;

/**
 * 城市联赛与校园联赛详情共用: 五个标签(btn_one..btn_five)对应ViewPager的五个页面
 * 不调用setResult: 列表页把RESULT_OK当作选了城市
 */
abstract class LeagueDetailActivity extends BaseActivity {

	private Button btnBack;
	private TextView tv_title;
	private RadioGroup ll_tabs;
	private ViewPager viewPager;
	/**
	 * The varargs array given to showTabs; the adapter reads it directly.
	 */
	private Fragment[] fragments;
	/**
	 * Tab ids in page order: the entry at index i is the tab for page i.
	 */
	private int[] tabIds = { R.id.btn_one, R.id.btn_two, R.id.btn_three,
			R.id.btn_four, R.id.btn_five };

	/**
	 * 显示布局, 标题和五个页面; 标签与页面互相联动, 返回键关闭
	 */
	protected void showTabs(int layoutId, String title, Fragment... pages) {
		setContentView(layoutId);
		btnBack = (Button) findViewById(R.id.iv_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(title);
		fragments = pages;

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// ll_tabs is assigned further down, but this runs only on a page change, which
				// comes after showTabs has set it.
				ll_tabs.check(tabIds[index]);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		ll_tabs = (RadioGroup) findViewById(R.id.ll_tabs);
		ll_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked id back to its page index; an id not in tabIds moves nothing.
				for (int i = 0; i < tabIds.length; i++) {
					if (tabIds[i] == checkedId) {
						viewPager.setCurrentItem(i);
					}
				}
			}
		});
		// Checks the first tab so the tabs start in step with page 0.
		ll_tabs.check(R.id.btn_one);
	}

	class DetailPagerAdapter extends FragmentPagerAdapter {

		public DetailPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			return fragments[index];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}
}
