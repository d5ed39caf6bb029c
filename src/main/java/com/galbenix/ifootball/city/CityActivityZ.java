package com.galbenix.ifootball.city;

import com.evbelix.citylist.CityListActivity;

/**
 * 联赛/球队/球讯列表用的城市选择, 与CityListActivity是同一个选择页: 选中后返回RESULT_OK和"address"
 */
public class CityActivityZ extends CityListActivity {
}
