/*
 * Builds a four-page tabbed view for one campus match: a row of four text tabs, a cursor image
 * that slides under the selected tab, and a pager of four child fragments. initView sets up the
 * cursor first, then the tabs, then the pager, so the offset, width and colors exist before any
 * listener reads them. Tapping a tab recolors the tabs and moves the pager. Each page change, from
 * a swipe or from that tap, animates the cursor and recolors the tabs again. The match sits in a
 * static field that the child pages read to build their requests.
 */
package com.galbenix.ifootball.fragment.campusmatch;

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
import com.galbenix.ifootball.activity2.CampusMatchDetailActivity;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.viewpager.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class CFiveFragment extends Fragment {

	private MyViewPager viewPager; // 页卡内容
	private ImageView imageView; // 动画图片
	private TextView score, shooter, redYellow, deposit;

	/** 图片偏移量 底栏初始位置 */
	private int offset = 0;
	/**
	 * Slot the cursor currently sits under; onPageSelected uses it as the start of the next
	 * animation and then overwrites it.
	 */
	private int currIndex = 0; // 页卡编号
	/**
	 * Width in pixels of the tab highlight drawable, measured once in InitImageView.
	 */
	private int bmpW; // 分割线宽度
	
//  加载的Fragment数
	private static final int pageSize = 4;
	/**
	 * Resolved in initView before InitTextView paints the tabs with them.
	 */
	private int selectedColor,unSelectedColor;
	private List<Fragment> fragments;

	/**
	 * Static, so every instance and every child page shares it; whichever constructor ran last
	 * decides which match the pages query.
	 */
	public static CampusMatch mCampusMatch;
	/**
	 * The no-argument constructor takes the match from CampusMatchDetailActivity's static field.
	 */
	public CFiveFragment() {
		mCampusMatch = CampusMatchDetailActivity.mCampusMatch;
	}

	public CFiveFragment(CampusMatch campusMatch) {
		mCampusMatch = campusMatch;
	}


	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_page_five_c, container,
				false);
		initView(view);
		return view;
	}

	private void initView(View view) {

		selectedColor = getResources().getColor(R.color.tab_title_pressed_color);
		unSelectedColor = getResources().getColor(R.color.tab_title_normal_color);
/***************************** 调用*******************************/
		InitImageView(view);
		InitTextView(view);
		InitViewPager(view);

	}

	private void InitViewPager(View view) {
		// Pages are added in tab order, so a page index is also the index a MyOnClickListener
		// passes to setCurrentItem.
		viewPager = (MyViewPager) view.findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		fragments.add(new CFiveFragment_01());
		fragments.add(new CFiveFragment_02());
		fragments.add(new CFiveFragment_03());
		fragments.add(new CFiveFragment_04());

		// 给ViewPager设置适配器
		viewPager
				.setAdapter(new myPagerAdapter(getChildFragmentManager(), fragments));
		// The listener is attached after this call, so nothing recolors here; InitTextView has
		// already painted tab 0 as selected.
		viewPager.setCurrentItem(0); // 设置当前显示标签页为第一页
		// Creating the listener here fixes its step distance from the offset and bmpW computed in
		// InitImageView.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	private void InitTextView(View view) {
		score = (TextView) view.findViewById(R.id.tab_1);// 积分榜
		shooter = (TextView) view.findViewById(R.id.tab_2);// 射手榜
		redYellow = (TextView) view.findViewById(R.id.tab_3);// 红/黄牌
		deposit = (TextView) view.findViewById(R.id.tab_4);// 保证金

		// Starting colors match page 0, the page shown first.
		score.setTextColor(selectedColor);
		shooter.setTextColor(unSelectedColor);
		redYellow.setTextColor(unSelectedColor);
		deposit.setTextColor(unSelectedColor);
		
		score.setText("积分榜");
		shooter.setText("射手榜");
		redYellow.setText("红牌榜");
		deposit.setText("保证金");

		// Each listener holds the page index its tab leads to.
		score.setOnClickListener(new MyOnClickListener(0));
		shooter.setOnClickListener(new MyOnClickListener(1));
		redYellow.setOnClickListener(new MyOnClickListener(2));
		deposit.setOnClickListener(new MyOnClickListener(3));
	}

	private void InitImageView(View view) {
		imageView = (ImageView) view.findViewById(R.id.cursor); // 动画图片
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.z_tab_selected_bg).getWidth(); // 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics(); // 获取分辨率宽度
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centers the highlight in the first of four equal slots, e.g. screenW 1080 gives
		// 270-pixel slots, and with bmpW 200 the offset is (270 - 200) / 2 = 35; a drawable wider
		// than a slot gives a negative offset.
		offset = (screenW / pageSize - bmpW) / 2; // 计算偏移量
		Matrix matrix = new Matrix();
		// The image matrix shifts only the drawn bitmap inside the ImageView, placing the cursor
		// under tab 0; later animations move the whole view on top of this.
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix); // 设置动画初始位置
	}

	/**
	 * Serves the fixed page list through the child fragment manager, so the pages are owned by
	 * this fragment rather than the activity.
	 */
	class myPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragmentList;

		public myPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		public Fragment getItem(int arg0) {
			// A null or empty list yields null, while getCount reports 0 pages for the same cases.
			return (fragmentList == null || fragmentList.size() == 0) ? null
					: fragmentList.get(arg0);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return null;
		}

		public int getCount() {
			return fragmentList == null ? 0 : fragmentList.size();
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Step between adjacent slots: with offset 35 and bmpW 200 it is 35 * 2 + 200 = 270, one
		 * slot width.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
			// Moves from the old slot to the new one, e.g. from page 1 to page 3 with one = 270 it
			// runs from 270 to 810 pixels; currIndex must be read before it is updated below.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* arg0, 0, 0);
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			// Slide lasts 300 milliseconds.
			animation.setDuration(300);
			imageView.startAnimation(animation);
			
			switch (arg0) {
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
			}
		}
	}

	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		/**
		 * Colors change at once on tap; the setCurrentItem call below then triggers
		 * onPageSelected, which animates the cursor and sets the same colors again.
		 */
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
			}
			viewPager.setCurrentItem(index);
		}
	};

}
