/*
 * Hosts the complaint pages in a tabbed ViewPager fed by ViewComplainAdapter. The pager is kept in
 * a static field so other code can call refreshFragments to rebuild the pages while this screen
 * exists. onDestroy clears that field so later calls do nothing.
 */
package com.alrorio.demogeotracking.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alrorio.demogeotracking.Adapter.ViewComplainAdapter;
import com.alrorio.demogeotracking.GpsProvider;
import com.alrorio.demogeotracking.R;

public class ViewComplain extends AppCompatActivity {
    ViewComplainAdapter adapter;
    TabLayout tabLayout;
    /**
     * Static so refreshFragments can reach the pager without an instance. The lint warning is
     * suppressed, and the field is cleared in onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    static ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_complain);
        GpsProvider.onGPS(ViewComplain.this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("View Complain");
        adapter = new ViewComplainAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager builds the tabs from the adapter's pages and keeps the selected tab
        // and page in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if(item.getItemId()== android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Setting the same adapter again makes the pager rebuild its pages and return to the first
     * one. viewPager is null before onCreate and after onDestroy, and then nothing is refreshed.
     */
    public static void refreshFragments(){
        if (viewPager != null) {
            viewPager.setAdapter(viewPager.getAdapter());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the location check whenever the screen returns to the foreground.
        GpsProvider.onGPS(ViewComplain.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference stops the static field from holding the destroyed screen's views,
        // and makes refreshFragments a no-op.
        viewPager = null;
    }
}
