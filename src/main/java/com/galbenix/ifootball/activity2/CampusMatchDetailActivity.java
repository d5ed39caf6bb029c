package com.galbenix.ifootball.activity2;

import android.os.Bundle;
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
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.fragment.campusmatch.CFiveFragment;
import com.galbenix.ifootball.fragment.campusmatch.CFourFragment;
import com.galbenix.ifootball.fragment.campusmatch.COneFragment;
import com.galbenix.ifootball.fragment.campusmatch.CThreeFragment;
import com.galbenix.ifootball.fragment.campusmatch.CTwoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 校园联赛详情: 简介, 动态, 球队, 赛况, 排名五个页面. 页面在构造时读取mCampusMatch和position
 * 不调用setResult: 列表页把RESULT_OK当作选了城市
 */
public class CampusMatchDetailActivity extends BaseActivity {

	public static CampusMatch mCampusMatch;
	public static int position;

	private Button btnBack;
	private TextView tv_title;
	private RadioGroup ll_tabs;
	private ViewPager viewPager;
	private List<Fragment> fragments;
	private int[] tabIds = { R.id.btn_one, R.id.btn_two, R.id.btn_three,
			R.id.btn_four, R.id.btn_five };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 先设好静态字段: 系统在super.onCreate里重建的页面也会读取它们
		mCampusMatch = (CampusMatch) getIntent().getSerializableExtra("info");
		position = getIntent().getIntExtra("position", 0);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campus_match_detail);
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
		tv_title.setText(mCampusMatch.getName());

		fragments = new ArrayList<Fragment>();
		fragments.add(new COneFragment());
		fragments.add(new CTwoFragment());
		fragments.add(new CThreeFragment());
		fragments.add(new CFourFragment());
		fragments.add(new CFiveFragment());

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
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
				for (int i = 0; i < tabIds.length; i++) {
					if (tabIds[i] == checkedId) {
						viewPager.setCurrentItem(i);
					}
				}
			}
		});
		ll_tabs.check(R.id.btn_one);
	}

	class DetailPagerAdapter extends FragmentPagerAdapter {

		public DetailPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			return fragments.get(index);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
