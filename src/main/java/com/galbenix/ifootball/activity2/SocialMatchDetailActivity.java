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
import com.galbenix.ifootball.bean.GameRecord;
import com.galbenix.ifootball.bean.Match;
import com.galbenix.ifootball.bean.SocialMatch;
import com.galbenix.ifootball.fragment.FiveFragment;
import com.galbenix.ifootball.fragment.FourFragment;
import com.galbenix.ifootball.fragment.OneFragment;
import com.galbenix.ifootball.fragment.ThreeFragment;
import com.galbenix.ifootball.fragment.TwoFragment;
import com.galbenix.ifootball.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市联赛详情: 简介, 动态, 球队, 赛况, 排名五个页面. 页面在构造时读取socialMatch和postion
 * 不调用setResult: 列表页把RESULT_OK当作选了城市
 */
public class SocialMatchDetailActivity extends BaseActivity {

	public static SocialMatch socialMatch;
	public static int postion;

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
		readExtras();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_match_detail);
		init();
	}

	/**
	 * "info"是SocialMatch(城市联赛列表)或Match(我的比赛), Match的字段与SocialMatch同名, 经Gson转换
	 */
	private void readExtras() {
		Serializable info = getIntent().getSerializableExtra("info");
		if (info instanceof Match) {
			socialMatch = GsonUtil.defaultGson().fromJson(
					GsonUtil.defaultGson().toJson(info), SocialMatch.class);
		} else {
			socialMatch = (SocialMatch) info;
		}
		// 赛况页直接取比赛记录的size
		if (socialMatch.getGameRecords() == null) {
			socialMatch.setGameRecords(new ArrayList<GameRecord>());
		}
		postion = getIntent().getIntExtra("position", 0);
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
		tv_title.setText(socialMatch.getName());

		fragments = new ArrayList<Fragment>();
		fragments.add(new OneFragment());
		fragments.add(new TwoFragment());
		fragments.add(new ThreeFragment());
		fragments.add(new FourFragment());
		fragments.add(new FiveFragment());

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				ll_tabs.check(tabIds[position]);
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
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
