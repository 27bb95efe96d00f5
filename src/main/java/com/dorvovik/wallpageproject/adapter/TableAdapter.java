/*
 * Serves a fixed list of fragments to a view pager and treats a null list as zero pages with no
 * titles.
 */
package com.dorvovik.wallpageproject.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TableAdapter extends FragmentPagerAdapter {
    private List<Fragment> listFrag;
    public TableAdapter(FragmentManager fm, List<Fragment> listFrag) {
        super(fm);
        this.listFrag = listFrag;
    }

    @Override
    public Fragment getItem(int position) {
        return listFrag != null ? listFrag.get(position) : null;
    }

    @Override
    public int getCount() {
        return listFrag != null ? listFrag.size() : 0;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
    @Override
    public long getItemId(int position) {
        // The id equals the position, so the fragment manager keys each page's fragment by its
        // index.
        return position;
    }

    /**
     * The body is empty, so the base class's detach step does not run and a page leaving range
     * stays attached to the fragment manager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
