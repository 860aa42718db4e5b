/*
 * Stand-in for SearchableSpinner (gr.escsoft.michaelprimez.searchablespinner, not served by any
 * registry here): shows the chosen item; a tap opens a dialog with a search box over a list of the
 * adapter's items (matched on toString()); choosing one calls setSelectedItem with the item's
 * position in the adapter's full list.
 */
package gr.escsoft.michaelprimez.searchablespinner;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import gr.escsoft.michaelprimez.searchablespinner.interfaces.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows a "Select" hint until an item is chosen. A tap opens a dialog whose list reads the adapter
 * through matches, a list of full-list positions that the search box rebuilds. A tapped row is
 * therefore mapped back to its full-list position before setSelectedItem shows and reports it.
 */
public class SearchableSpinner extends FrameLayout {
    private ListAdapter adapter;
    private OnItemSelectedListener listener;

    public SearchableSpinner(Context context) {
        this(context, null);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        showNothing();
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        showNothing();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    // Shows the item at this position of the adapter's full list and reports it to the listener.
    public void setSelectedItem(int position) {
        removeAllViews();
        View view = adapter.getView(position, null, this);
        addView(view);
        if (listener != null) {
            listener.onItemSelected(view, position, adapter.getItemId(position));
        }
    }

    private void showNothing() {
        removeAllViews();
        TextView hint = new TextView(getContext());
        hint.setText("Select");
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        hint.setPadding(pad, pad, pad, pad);
        addView(hint);
    }

    private void showDialog() {
        if (adapter == null) {
            return;
        }
        final List<Integer> matches = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            matches.add(i);
        }
        final BaseAdapter filtered = new BaseAdapter() {
            @Override
            public int getCount() {
                return matches.size();
            }

            @Override
            public Object getItem(int i) {
                return adapter.getItem(matches.get(i));
            }

            @Override
            public long getItemId(int i) {
                return matches.get(i);
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                return adapter.getView(matches.get(i), convertView, parent);
            }
        };

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(getContext());
        search.setHint("Search");
        search.setSingleLine(true);
        content.addView(search);
        ListView list = new ListView(getContext());
        list.setAdapter(filtered);
        content.addView(list);

        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(content).create();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change rescans every adapter item for a case-insensitive substring of its
                // string form, so an empty query matches them all.
                String query = s.toString().toLowerCase(Locale.ROOT);
                matches.clear();
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (String.valueOf(adapter.getItem(i)).toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(i);
                    }
                }
                filtered.notifyDataSetChanged();
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            setSelectedItem(matches.get(position));
        });
        dialog.show();
    }
}
