/*
 * Loads city name and pinyin pairs from an asset file, sorts them once and shows them in a list
 * grouped by the first pinyin letter. cityList holds every city in sorted order and filterList is
 * the subset the adapter draws. filter rebuilds filterList from cityList on every edit or search
 * tap, so the sorted order and the grouping carry over to the results. Tapping a row returns that
 * city's name as the "address" extra with RESULT_OK.
 */
package com.evbelix.citylist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evbelix.citylist.widget.ContactItemComparator;
import com.evbelix.citylist.widget.ContactItemInterface;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 选择城市: 按拼音排序分组, 可按城市名或拼音搜索. 选中后返回RESULT_OK和"address", 返回键不返回结果
 * 城市列表在assets/cities.txt, 每行"城市,拼音"
 */
public class CityListActivity extends BaseActivity {

	private EditText input_search_query;
	private Button button_search;
	private ListView listview;
	/**
	 * 全部城市, 已排序
	 */
	private List<CityItem> cityList = new ArrayList<CityItem>();
	/**
	 * 当前显示的城市
	 */
	private List<CityItem> filterList = new ArrayList<CityItem>();
	private CityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.citylist);

		// Sorting happens before the copy into filterList so both lists share one order, which the
		// section headers in getView depend on.
		cityList = loadCities();
		Collections.sort(cityList, new ContactItemComparator());
		filterList.addAll(cityList);

		listview = (ListView) findViewById(R.id.listview);
		adapter = new CityAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes filterList, the same list the adapter draws, so the returned
				// name matches the tapped row even while a search is active.
				String cityName = filterList.get(position).getDisplayInfo();
				setResult(RESULT_OK, new Intent().putExtra("address", cityName));
				finish();
			}
		});

		input_search_query = (EditText) findViewById(R.id.input_search_query);
		input_search_query.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				filter(s.toString());
			}
		});
		button_search = (Button) findViewById(R.id.button_search);
		button_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				filter(input_search_query.getText().toString());
			}
		});
	}

	/**
	 * 城市名包含输入, 或拼音以输入开头
	 */
	private void filter(String query) {
		// Trimmed and lowercased so that " BEI " becomes "bei" and can match the lowercased pinyin
		// stored by loadCities.
		String q = query.trim().toLowerCase(Locale.US);
		filterList.clear();
		for (CityItem item : cityList) {
			// An empty query keeps every city. Otherwise "bei" keeps a city with pinyin "beijing",
			// while "jing" fails the pinyin test and can only pass through the name test.
			if (q.length() == 0 || item.getDisplayInfo().contains(q)
					|| item.getItemForIndex().startsWith(q)) {
				filterList.add(item);
			}
		}
		// filterList is refilled in place, so the adapter, which reads it directly, only needs
		// this notification to redraw.
		adapter.notifyDataSetChanged();
	}

	private List<CityItem> loadCities() {
		List<CityItem> list = new ArrayList<CityItem>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(getAssets().open("cities.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines that do not split into exactly two parts are skipped. split drops trailing
				// empty strings, so "name," gives one part and is skipped, and every stored pinyin
				// is non-empty, which section relies on.
				String[] parts = line.trim().split(",");
				if (parts.length == 2) {
					list.add(new CityItem(parts[0], parts[1].toLowerCase(Locale.US)));
				}
			}
		} catch (IOException e) {
			// On a read error the cities parsed so far are still returned, and the reader is
			// closed in finally either way.
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return list;
	}

	/**
	 * 一个城市: 拼音用于排序和分组, 名称用于显示
	 */
	static class CityItem implements ContactItemInterface {
		private String name;
		private String pinyin;

		CityItem(String name, String pinyin) {
			this.name = name;
			this.pinyin = pinyin;
		}

		@Override
		public String getItemForIndex() {
			return pinyin;
		}

		@Override
		public String getDisplayInfo() {
			return name;
		}
	}

	class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return filterList.size();
		}

		@Override
		public Object getItem(int position) {
			return filterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.city_item, parent, false);
			}
			TextView sectionTextView = (TextView) convertView.findViewById(R.id.sectionTextView);
			TextView cityName = (TextView) convertView.findViewById(R.id.cityName);

			CityItem item = filterList.get(position);
			// With rows "beijing", "baoding", "changsha", only the first and third get headers, B
			// and C. Visibility is set in both branches so a reused row keeps no stale header.
			String section = section(item);
			// 每组第一个城市上方显示拼音首字母
			if (position == 0 || !section.equals(section(filterList.get(position - 1)))) {
				sectionTextView.setText(section);
				sectionTextView.setVisibility(View.VISIBLE);
			} else {
				sectionTextView.setVisibility(View.GONE);
			}
			cityName.setText(item.getDisplayInfo());
			return convertView;
		}

		private String section(CityItem item) {
			return item.getItemForIndex().substring(0, 1).toUpperCase(Locale.US);
		}
	}
}
