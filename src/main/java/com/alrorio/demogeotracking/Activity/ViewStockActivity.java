/*
 * Shows the stock screen as swipeable pages with a tab strip above them. StockOrderAdapter
 * supplies the pages, and the TabLayout is bound to the ViewPager. The Up button closes the
 * screen.
 */
package com.alrorio.demogeotracking.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alrorio.demogeotracking.Adapter.StockOrderAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.R;

public class ViewStockActivity extends AppCompatActivity {

    TabLayout tab_layout_stock;
    ViewPager viewPager_stock;

    StockOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_order);
        // GpsProvider.onGPS runs here and again in onResume, so it runs every time the screen
        // comes back to the foreground.
        GpsProvider.onGPS(ViewStockActivity.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("View Stock");

        tab_layout_stock = (TabLayout) findViewById(R.id.tab_layout_stock);
        viewPager_stock = (ViewPager) findViewById(R.id.viewPagerStock);

        // The adapter gets the support FragmentManager so the pager can add and restore the page
        // fragments through it.
        adapter = new StockOrderAdapter(getSupportFragmentManager()); // Pass the FragmentManager to the adapter
        viewPager_stock.setAdapter(adapter);

        // setupWithViewPager builds the tabs from the adapter's page titles and keeps the tab
        // selection in step with swipes.
        tab_layout_stock.setupWithViewPager(viewPager_stock);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            // Only the Up/Home item closes the screen. Every other item falls through to the super
            // call unchanged.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GpsProvider.onGPS(ViewStockActivity.this);
    }
}
