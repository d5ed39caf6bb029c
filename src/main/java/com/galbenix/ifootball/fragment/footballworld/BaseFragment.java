/*
 * Fragment base that calls lazyLoad every time it is marked visible to the user, so lazyLoad may
 * run repeatedly.
 */
package com.galbenix.ifootball.fragment.footballworld;

import android.support.v4.app.Fragment;

/**
 * 懒加载的Fragment: 对用户可见时调用lazyLoad
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
