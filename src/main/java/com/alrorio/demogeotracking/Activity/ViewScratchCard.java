/*
 * Wraps the one string from the "amount" extra in a one-element list and hands it to
 * ScratchAdapter through a vertical RecyclerView. The up button finishes the activity.
 */
package com.alrorio.demogeotracking.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Adapter.ScratchAdapter;
import com.alrorio.demogeotracking.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the prize of a just-allocated spin scheme, passed in the "amount" extra, as one scratch
 * card.
 */
public class ViewScratchCard extends AppCompatActivity {

    RecyclerView recycler_scratch;
    LinearLayoutManager manager;
    ScratchAdapter adapter;
    List<String> list_amount;
    /**
     * Read once in onCreate. If the extra is missing this is null, and the list still has one
     * element, a null.
     */
    String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_scratch_card);
        // Requires a theme that provides an action bar, because getSupportActionBar returns null
        // otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Scratch Card");

        amount = getIntent().getStringExtra("amount");
        list_amount = new ArrayList<>();
        list_amount.add(amount);

        recycler_scratch = findViewById(R.id.recycler_scratch);
        manager = new LinearLayoutManager(ViewScratchCard.this, LinearLayoutManager.VERTICAL, false);
        recycler_scratch.setLayoutManager(manager);
        adapter = new ScratchAdapter(ViewScratchCard.this, list_amount);
        recycler_scratch.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate. Finishing returns to the previous
        // screen, and the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
