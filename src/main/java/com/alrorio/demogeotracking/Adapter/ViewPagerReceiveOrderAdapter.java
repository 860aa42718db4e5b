/*
 * Supplies the tabs of a received-orders pager, choosing pages by the status string given at
 * construction. With status "1" there are two pages, "Self" orders and "Employee" orders; any
 * other status gives a single "Distributor" page. Each fragment is created through its newInstance
 * with a "0" or "1" argument and a label.
 */
package com.alrorio.demogeotracking.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alrorio.demogeotracking.Fragment.ReceivedOrderFragment;
import com.alrorio.demogeotracking.Fragment.ReceivedOtherFragment;

public class ViewPagerReceiveOrderAdapter extends FragmentStatePagerAdapter {

    String status;

    public ViewPagerReceiveOrderAdapter(FragmentManager fm, String status) {
        super(fm);
        this.status = status;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (status.equals("1")) {
                    return ReceivedOrderFragment.newInstance("0", "Self");
                } else {
                    return ReceivedOrderFragment.newInstance("0", "Distributor");
                }
            case 1:
                return ReceivedOtherFragment.newInstance("1", "Employee");
            default:
                // Unreachable while getCount is honoured, since positions run from 0 to at most 1.
                return null;
        }
    }

    @Override
    public int getCount() {
        // Only "1" enables the second, "Employee", tab.
        if (status.equals("1") ){
            return 2;
        } else {
            return 1;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles follow the same status split as getItem. The "Employee" branch for non-"1" status
        // is not reached, because getCount then reports only one page.
        if (status.equals("1")) {
            if (position == 0) {
                return "Self";
            } else {
                return "Employee";
            }

        } else {
            if (position == 0) {
                return "Distributor";
            } else {
                return "Employee";
            }
        }
    }
}
