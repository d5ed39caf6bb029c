/*
 * Shows three pages (club, coach, referee) in a ViewPager under three text tabs with a sliding
 * cursor image. init reads the tab colours first, then places the cursor, then sets up the tab
 * texts, then builds the pager. This order matters: setTabColor needs the colours, and the page
 * listener copies the cursor offset and width when it is created. A tab click recolours the tabs
 * and moves the pager. onPageSelected, reached by swipes and by those pager moves alike, slides
 * the cursor from currIndex to the new page and recolours.
 */
package com.galbenix.ifootball.activity2;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.fragment.footballworld.FWFragmentClub;
import com.galbenix.ifootball.fragment.footballworld.FWFragmentCoach;
import com.galbenix.ifootball.fragment.footballworld.FWFragmentReferee;

import java.util.ArrayList;
import java.util.List;

/**
 * 足球界: 俱乐部, 教练, 裁判三个页面, 与FiveFragment一样用三个文字Tab和一条滑动的下标线
 * 裁判页继承BaseFragment, FragmentPagerAdapter显示它时调用setUserVisibleHint, 由此触发lazyLoad
 */
public class FootballWorldActivity extends BaseActivity {

	private Button btnBack;
	private TextView tv_title;
	/**
	 * Tab显示内容TextView
	 */
	private TextView club, coach, referee;
	/**
	 * Tab的下标线
	 */
	private ImageView imageView;
	private ViewPager viewPager;
	/**
	 * 当前Tab页面索引
	 */
	private int currIndex = 0;
	/**
	 * 下标线宽度
	 */
	private int bmpW;
	/**
	 * Both colours are filled in init before any setTabColor call.
	 */
	private int selectedColor;
	private int unSelectedColor;
	/**
	 * List order must match the tab indexes 0..2 used by the click listeners and setTabColor.
	 */
	private List<Fragment> fragments;
	/**
	 * Tab个数
	 */
	private static final int pageSize = 3;
	/**
	 * 下标线移动的偏移量
	 */
	private int offset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_football_world);
		init();
	}

	private void init() {
		btnBack = (Button) findViewById(R.id.iv_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("足球界");

		selectedColor = getResources().getColor(R.color.tab_title_pressed_color);
		unSelectedColor = getResources().getColor(R.color.tab_title_normal_color);
		InitImageView();
		InitTextView();
		InitViewPager();
	}

	/**
	 * 初始化页面容器
	 */
	private void InitViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		fragments.add(new FWFragmentClub());
		fragments.add(new FWFragmentCoach());
		fragments.add(new FWFragmentReferee());
		viewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		// Attached after setCurrentItem(0), so that call produces no cursor animation; the cursor
		// starts from the matrix set in InitImageView.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 初始化TextView
	 */
	private void InitTextView() {
		club = (TextView) findViewById(R.id.tab_1);
		coach = (TextView) findViewById(R.id.tab_2);
		referee = (TextView) findViewById(R.id.tab_3);

		club.setText("俱乐部");
		coach.setText("教练");
		referee.setText("裁判");
		// Tab 0 starts highlighted to match the pager's first page.
		setTabColor(0);

		club.setOnClickListener(new MyOnClickListener(0));
		coach.setOnClickListener(new MyOnClickListener(1));
		referee.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * 初始化下标线的位置
	 */
	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.z_tab_selected_bg).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Example: screen 1080 px and cursor 200 px give tabs 1080 / 3 = 360 px wide, and offset =
		// (360 - 200) / 2 = 80, which centres the cursor in the first tab. Integer division drops
		// remainders, and a cursor wider than a tab gives a negative offset.
		offset = (screenW / pageSize - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// The matrix only places the image at the offset; later moves come from TranslateAnimation
		// on the view.
		imageView.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * Highlights the tab at index and greys the other two; an index outside 0..2 greys all three.
	 */
	private void setTabColor(int index) {
		club.setTextColor(index == 0 ? selectedColor : unSelectedColor);
		coach.setTextColor(index == 1 ? selectedColor : unSelectedColor);
		referee.setTextColor(index == 2 ? selectedColor : unSelectedColor);
	}

	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			setTabColor(index);
			// Only the pager is moved here; the cursor follows in onPageSelected.
			viewPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * 一个Tab的宽度
		 */
		int one = offset * 2 + bmpW;

		@Override
		public void onPageSelected(int index) {
			// Goes from the old tab's x to the new one: from tab 0 to tab 2 with one = 360 that is
			// 0 to 720 px. currIndex is read before it is overwritten, so the start is the old
			// tab.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* index, 0, 0);
			currIndex = index;
			// Keeps the view at the end position, so the next animation's start, one * currIndex,
			// matches where the cursor is drawn.
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);
			setTabColor(index);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	class myPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentList;

		public myPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		@Override
		public Fragment getItem(int arg0) {
			// Returns the instance built in InitViewPager for that position.
			return fragmentList.get(arg0);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}
}
