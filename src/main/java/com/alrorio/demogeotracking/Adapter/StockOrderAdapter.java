/*
 * Supplies the stock screen with five pages and their tab titles by position. Each page is a fresh
 * fragment made by its newInstance with two empty arguments. getItem, getPageTitle and getCount
 * must stay in step: both switches cover positions 0 to 4, and getCount returns 5.
 */
package com.alrorio.demogeotracking.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alrorio.demogeotracking.Fragment.CurrentStockFragment;
import com.alrorio.demogeotracking.Fragment.OpeningStockFragment;
import com.alrorio.demogeotracking.Fragment.StockDistributorFragment;
import com.alrorio.demogeotracking.Fragment.StockRetailerFragment;
import com.alrorio.demogeotracking.Fragment.TransactionStockFragment;

/**
 * Pages of the stock screen. Transaction comes before Opening Stock, because the opening page
 * reads the movements that the transaction page saves to the session.
 */
public class StockOrderAdapter extends FragmentStatePagerAdapter {

    public StockOrderAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return CurrentStockFragment.newInstance("", "");
            case 1:
                return TransactionStockFragment.newInstance("", "");
            case 2:
                return OpeningStockFragment.newInstance("", "");
            case 3:
                return StockDistributorFragment.newInstance("", "");
            case 4:
                return StockRetailerFragment.newInstance("", "");
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Adding a page means adding a case to both switches and raising this count.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Current Stock";
            case 1:
                return "Transaction";
            case 2:
                return "Opening Stock";
            case 3:
                return "Distributor Survey";
            case 4:
                return "Retailer Survey";
            default:
                return null;
        }
    }
}
