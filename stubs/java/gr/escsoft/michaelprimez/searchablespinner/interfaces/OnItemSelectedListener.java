/*
 * Stand-in for SearchableSpinner (gr.escsoft.michaelprimez.searchablespinner, not served by any
 * registry here): the listener SearchableSpinner calls when an item is chosen.
 */
package gr.escsoft.michaelprimez.searchablespinner.interfaces;

import android.view.View;

public interface OnItemSelectedListener {
    // position is the item's index in the adapter's full list.
    void onItemSelected(View view, int position, long id);

    void onNothingSelected();
}
