/*
 * Shows two tabs, "On The Spot" and "Timeline", over a ViewPager whose adapter is sized from the
 * tab count. Tabs and pager are linked both ways: swiping moves the selected tab through the
 * page-change listener, and tapping a tab moves the pager. GpsProvider.onGPS runs on create and on
 * each resume, and the up arrow finishes the activity.
 */
package com.alrorio.demogeotracking.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alrorio.demogeotracking.Adapter.DisplaySchemeAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.R;

public class DisplaySchemes extends AppCompatActivity {

    TabLayout tab_layout_display_schemes;
    ViewPager viewpager_display_schemes;
    DisplaySchemeAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_schemes);

        GpsProvider.onGPS(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Display Schemes");


        tab_layout_display_schemes = findViewById(R.id.tab_layout_display_schemes);
        viewpager_display_schemes = findViewById(R.id.viewpager_display_schemes);

        tab_layout_display_schemes.addTab(tab_layout_display_schemes.newTab().setText("On The Spot"));
        tab_layout_display_schemes.addTab(tab_layout_display_schemes.newTab().setText("Timeline"));

        // The tab count is read after both addTab calls, so the adapter gets 2; adding tabs after
        // this line would not change the page count.
        adapter = new DisplaySchemeAdapter(DisplaySchemes.this, getSupportFragmentManager(), tab_layout_display_schemes.getTabCount());

        viewpager_display_schemes.setAdapter(adapter);

        // Swiping a page updates the selected tab.
        viewpager_display_schemes.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout_display_schemes));

        tab_layout_display_schemes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position equals the page index because the tabs and pages are counted
                // from the same two tabs.
                viewpager_display_schemes.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home){
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GpsProvider.onGPS(this);
    }
}
