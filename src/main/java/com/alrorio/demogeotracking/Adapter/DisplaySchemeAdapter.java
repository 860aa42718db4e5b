package com.alrorio.demogeotracking.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alrorio.demogeotracking.Fragment.OnTheSpotPrizeFragment;
import com.alrorio.demogeotracking.Fragment.TimelinePrizeFragment;

/**
 * Pages of the scheme screen: on-the-spot schemes, then timeline schemes. The tabs are added by
 * the activity itself, so no page titles are given here.
 */
public class DisplaySchemeAdapter extends FragmentStatePagerAdapter {

    Context context;
    int totalTabs;

    public DisplaySchemeAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        this.context = context;
        this.totalTabs = totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return OnTheSpotPrizeFragment.newInstance("", "");
            case 1:
                return TimelinePrizeFragment.newInstance("", "");
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
