/*
 * Pager adapter that serves one page per BaseFragment in a list supplied after construction; until
 * setFragments is called the pager has no pages.
 */
package pridera.pridera.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import pridera.pridera.Base.BaseFragment;

import java.util.List;

/**
 * 申论详情的 viewpager 适配器，每个 Fragment 对应一页
 */
public class ModifyPageAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public ModifyPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 设置碎片的数据源。The list object is kept, not copied.
     */
    public void setFragments(List<BaseFragment> fragments) {
        this.fragments = fragments;
        // The pager re-reads getCount and the pages only after this notification, so swapping the
        // list without it would leave stale pages.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
