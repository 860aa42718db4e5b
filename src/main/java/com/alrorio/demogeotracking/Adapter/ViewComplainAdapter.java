/*
 * Gives the complaint pager two fragment pages and their tab titles by position.
 */
package com.alrorio.demogeotracking.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alrorio.demogeotracking.Fragment.ViewProductComplainFragment;
import com.alrorio.demogeotracking.Fragment.ViewServiceComplainFragment;

/**
 * Pages of the complaint screen: product complaints, then service complaints.
 */
public class ViewComplainAdapter extends FragmentStatePagerAdapter {

    public ViewComplainAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ViewProductComplainFragment.newInstance("", "");
            case 1:
                return ViewServiceComplainFragment.newInstance("", "");
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must match the two cases in getItem.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position other than 0 gets the service title, while getItem returns null past 1. A
        // count of 2 keeps the two methods in agreement.
        if (position == 0) {
            return "Product Complain";
        } else {
            return "Service Complain";
        }
    }
}
