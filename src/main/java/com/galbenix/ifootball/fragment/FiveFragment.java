/*
 * Hosts a four-tab screen for one match: a row of four title TextViews, a cursor image under them,
 * and a ViewPager over four child fragments that each load one ranking list. init reads the two
 * tab colours, measures the cursor and its offset, wires the titles, then builds the pager. The
 * page-change listener copies offset and bmpW when it is created, so the measuring step must run
 * before the pager is built. Tapping a title recolours the titles and moves the pager, and each
 * page change slides the cursor from the old tab to the new one and recolours them again.
 */
package com.galbenix.ifootball.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.SocialMatchDetailActivity;
import com.galbenix.ifootball.bean.SocialMatch;

import java.util.ArrayList;
import java.util.List;

public class FiveFragment extends Fragment {
	/**
	 * Tab显示内容TextView
	 */
	private TextView score, shooter, redYellow, deposit;
	/**
	 * Tab的下标线
	 */
	private ImageView imageView;
	/**
	 * ViewPager
	 */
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
	 * 字体选中颜色
	 */
	private int selectedColor;
	/**
	 * 字体未选中颜色
	 */
	private int unSelectedColor;
	/**
	 * viewpager中的片段
	 */
	private List<Fragment> fragments;
	/**
	 * 每页设定的大小
	 */
	private static final int pageSize = 4;
	/**
	 * 下标线移动的偏移量
	 */
	private int offset = 0;
	/**
	 * Static, so every instance reads the same match; FiveFragment_01 to _04 keep their own,
	 * taken from SocialMatchDetailActivity.socialMatch when they are made.
	 */
	public static SocialMatch mSocialMatch;

	/**
	 * The no-argument path copies the match held statically by SocialMatchDetailActivity, so that
	 * field must be set before this fragment is built, including when the framework rebuilds it
	 * with this constructor.
	 */
	public FiveFragment() {
		mSocialMatch = SocialMatchDetailActivity.socialMatch;
	}

	/**
	 * The field is static, so the match passed here applies to every FiveFragment instance.
	 */
	public FiveFragment(SocialMatch socialMatch) {
		this.mSocialMatch = socialMatch;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_page_five, container, false);
		init(v);
		return v;
	}

	/**
	 * The colours are read first because InitTextView paints the titles with them.
	 */
	private void init(View v) {
		selectedColor = this.getResources()
				.getColor(R.color.tab_title_pressed_color);
		unSelectedColor = this.getResources().getColor(
				R.color.tab_title_normal_color);
		// Must run before InitViewPager: it sets bmpW and offset, which MyOnPageChangeListener
		// copies into its step width when it is constructed.
		InitImageView(v);
		InitTextView(v);
		InitViewPager(v);
	}

	/**
	 * 初始化页面容器
	 */
	private void InitViewPager(View v) {
		viewPager = (ViewPager) v.findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		// Each child fragment is made with its no-argument constructor, so it reads the match from
		// SocialMatchDetailActivity and not from this fragment.
		fragments.add(new FiveFragment_01());
		fragments.add(new FiveFragment_02());
		fragments.add(new FiveFragment_03());
		fragments.add(new FiveFragment_04());
		// The child fragment manager is used because the pages are nested inside this fragment.
		viewPager.setAdapter(new myPagerAdapter(getChildFragmentManager(),
				fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Tap handler bound to one title by its tab position, 0 to 3. It recolours the titles at once
	 * and then asks the pager for that page, whose listener recolours them again and moves the
	 * cursor.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			switch (index) {
			case 0:
				score.setTextColor(selectedColor);
				shooter.setTextColor(unSelectedColor);
				redYellow.setTextColor(unSelectedColor);
				deposit.setTextColor(unSelectedColor);
				break;
			case 1:
				score.setTextColor(unSelectedColor);
				shooter.setTextColor(selectedColor);
				redYellow.setTextColor(unSelectedColor);
				deposit.setTextColor(unSelectedColor);
				break;
			case 2:
				score.setTextColor(unSelectedColor);
				shooter.setTextColor(unSelectedColor);
				redYellow.setTextColor(selectedColor);
				deposit.setTextColor(unSelectedColor);
				break;
			case 3:
				score.setTextColor(unSelectedColor);
				shooter.setTextColor(unSelectedColor);
				redYellow.setTextColor(unSelectedColor);
				deposit.setTextColor(selectedColor);
				break;
			default:
				break;
			}
			viewPager.setCurrentItem(index);
		}
	};

	/**
	 * Moves the cursor and recolours the titles whenever the pager settles on a new page.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * one is the distance between neighbouring tab slots: the offset on both sides of the
		 * cursor plus the cursor's width. With a 1080-pixel screen and a 120-pixel cursor, offset
		 * is 75 and one is 75*2+120 = 270, a quarter of the screen.
		 */
		int one = offset * 2 + bmpW;
		int two = one * 2;

		@Override
		public void onPageSelected(int index) {
			// Slides from the old slot to the new one: going from tab 0 to tab 2 with one = 270
			// moves the cursor from x 0 to x 540. currIndex must be read here, before the next
			// line replaces it.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* index, 0, 0);
			currIndex = index;
			// Keeps the cursor at its end position once the animation finishes; without this it
			// would jump back to its start.
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);
			switch (index) {
			case 0:
				score.setTextColor(selectedColor);
				shooter.setTextColor(unSelectedColor);
				redYellow.setTextColor(unSelectedColor);
				deposit.setTextColor(unSelectedColor);
				break;
			case 1:
				score.setTextColor(unSelectedColor);
				shooter.setTextColor(selectedColor);
				redYellow.setTextColor(unSelectedColor);
				deposit.setTextColor(unSelectedColor);
				break;
			case 2:
				score.setTextColor(unSelectedColor);
				shooter.setTextColor(unSelectedColor);
				redYellow.setTextColor(selectedColor);
				deposit.setTextColor(unSelectedColor);
				break;
			case 3:
				score.setTextColor(unSelectedColor);
				shooter.setTextColor(unSelectedColor);
				redYellow.setTextColor(unSelectedColor);
				deposit.setTextColor(selectedColor);
				break;

			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	/**
	 * 初始化TextView
	 */
	private void InitTextView(View v) {
		score = (TextView) v.findViewById(R.id.tab_1);
		shooter = (TextView) v.findViewById(R.id.tab_2);
		redYellow = (TextView) v.findViewById(R.id.tab_3);
		deposit = (TextView) v.findViewById(R.id.tab_4);

		// Tab 0 starts selected, matching the pager's first page.
		score.setTextColor(selectedColor);
		shooter.setTextColor(unSelectedColor);
		redYellow.setTextColor(unSelectedColor);
		deposit.setTextColor(unSelectedColor);

		score.setText("积分榜");
		shooter.setText("射手榜");
		redYellow.setText("红牌榜");
		deposit.setText("保证金");

		// Positions 0 to 3 must match the order in which InitViewPager adds the fragments.
		score.setOnClickListener(new MyOnClickListener(0));
		shooter.setOnClickListener(new MyOnClickListener(1));
		redYellow.setOnClickListener(new MyOnClickListener(2));
		deposit.setOnClickListener(new MyOnClickListener(3));
	}

	/**
	 * 初始化ImageView
	 */
	private void InitImageView(View v) {
		imageView = (ImageView) v.findViewById(R.id.cursor);
		// The cursor width comes from decoding the drawable, so bmpW is in the decoded bitmap's
		// pixels.
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.z_tab_selected_bg).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor in the first quarter of the screen: with screenW 1080 and bmpW 120,
		// each slot is 270 wide and offset is (270-120)/2 = 75. A bitmap wider than a slot makes
		// offset negative.
		offset = (screenW / pageSize - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		// The start position is set through the image matrix; later TranslateAnimations move the
		// whole view on top of this shift.
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * Serves a fixed, pre-built list of fragments by position.
	 */
	class myPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentList;

		public myPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		public Fragment getItem(int arg0) {
			// A null or empty list yields no fragment; getCount returns 0 in the same cases.
			if (this.fragmentList == null || this.fragmentList.size() == 0)
				return null;
			return this.fragmentList.get(arg0);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		@Override
		public int getCount() {
			return (this.fragmentList == null) ? 0 : this.fragmentList.size();
		}
	}
}
