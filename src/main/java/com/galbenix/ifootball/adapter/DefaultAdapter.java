/*
 * Base list adapter that shows the rows in datas plus one trailing load-more footer, and turns
 * list clicks into data indices. Subclasses supply the row holder, the click action and onLoad.
 * getView picks MoreHolder for the footer and the subclass holder for data rows. Tapping the
 * footer runs onLoad on a worker thread and handles its result on the UI thread, appending rows
 * and updating the footer state.
 */
package com.galbenix.ifootball.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galbenix.ifootball.holder.BaseHolder;
import com.galbenix.ifootball.holder.MoreHolder;
import com.galbenix.ifootball.manager.ThreadManager;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.List;

public abstract class DefaultAdapter<T> extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	protected List<T> datas;

	public DefaultAdapter(List<T> datas, PullToRefreshListView lv) {
		// 哪个控件设置了setOnItemClickListener,就需要重新定位position(减1)
		this.datas = datas;
		// The adapter registers itself as the click listener, so it needs the list view only here.
		lv.setOnItemClickListener(this);
	}

	// ------------------重新定义设置item的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position为脚布局的时候,loadmore
		if((position-1) == datas.size()){
			// PullToRefreshListView counts its header row, so list positions run one ahead of
			// adapter positions. With five items the footer is adapter position 5 and list
			// position 6, and 6 - 1 equals the size; other taps pass position - 1 on, so the first
			// item arrives as 0.
			loadMore();
		}else{
			onInnerItemClick(parent, view,position-1, id);
		}
	}	
	protected abstract void onInnerItemClick(AdapterView<?> parent, View view,int position, long id);
	// ---------------------------

	@Override
	public int getCount() {
		return datas.size() + 1;// 多出的一条是加载更多条目
	}

	@Override
	public Object getItem(int position) {
		// Valid only for data positions; the footer's position equals datas.size() and would throw
		// IndexOutOfBoundsException.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	// --------------------设置是否有脚布局
	@Override
	public int getItemViewType(int position) {
		//position == 集合的长度，说明当前已经是最后一个条目，应该返回的是加载更多条目
		return position == datas.size() ? ITEM_MORE : getInnerItemType(position);
	}
	//将普通条目的类型返回出去，供子类扩展
	public int getInnerItemType(int position) {
		// Overrides must not return ITEM_MORE and must stay below getViewTypeCount, or rows get
		// mixed with the footer.
		return ITEM_DEFAULT;
	}
	//加载更多的条目标示
	public static final int ITEM_MORE = 0;
	//普通条目标示
	public static final int ITEM_DEFAULT = 1;
	@Override
	public int getViewTypeCount() {
		// BaseAdapter reports one view type, so this gives two, covering ITEM_MORE (0) and
		// ITEM_DEFAULT (1); the list recycles views only within the same type.
		return super.getViewTypeCount() + 1;
	}
	//--------------------------

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BaseHolder holder;
		switch (getItemViewType(position)) {// 判断是哪种布局应该赋予什么holder
		case ITEM_MORE:
			if (convertView == null) {
				// A new MoreHolder is made each time the footer view is created and is kept in
				// moreHolder, which loadMore later updates.
				holder = getMoreHolder();
			} else {
				// The recycled view's tag is taken as its holder; the view type ensures it is the
				// footer holder here and a row holder below.
				holder = (BaseHolder) convertView.getTag();
			}
			break;
		default:
			if (convertView == null) {
				holder = getHolder();
			} else {
				holder = (BaseHolder) convertView.getTag();
			}
			T info = datas.get(position);
			// Only data rows are rebound; the footer keeps whatever state loadMore last gave it.
			holder.refreshView(info,position);// 刷新界面,和数据
			break;
		}
		return holder.getContentView();
	}
	// ----------------------------

	// --------------------------设置脚布局
	private MoreHolder moreHolder;

	private MoreHolder getMoreHolder() {
		moreHolder = new MoreHolder(this, hasMore());
		return moreHolder;
	}

	/**
	 * Gives the footer's state when it is created; subclasses can override it to start in another
	 * state.
	 */
	protected int hasMore() {
		return MoreHolder.HAS_MORE;
	}

	public void loadMore() {
		// 在子线程加载数据,回到主线程刷新
		ThreadManager.getInstance().executeTask(new Runnable() {			
			@Override
			public void run() {
				// onLoad runs off the UI thread, so it must not touch views; datas is changed only
				// in the UI-thread block below.
				final List<T> newDatas=onLoad();
				UIUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(newDatas == null){
							//1.加载出错,去加载失败的布局
							moreHolder.refreshView(MoreHolder.ERROR,0);
							UIUtils.showToastSafe("加载失败");
						}else if(newDatas.size() == 0){
							//2.加载不到数据,显示没有更多数据的布局
							moreHolder.refreshView(MoreHolder.NO_MORE,0);
						}else {
							//3.有新数据,追加到集合并刷新LV
							moreHolder.refreshView(MoreHolder.HAS_MORE, 0);
							UIUtils.showToastSafe("加载完成");
							// Appending before notifyDataSetChanged makes getCount grow by the new
							// rows, so the footer moves to the new end.
							datas.addAll(newDatas);
							notifyDataSetChanged();//刷新LV的集合
						}
					}
				});				
			}
		});
	}
	protected abstract List<T> onLoad();
	//--------------------------

	public abstract BaseHolder<T> getHolder();


}
