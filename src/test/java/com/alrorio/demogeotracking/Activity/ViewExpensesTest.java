/*
 * Opens the employee's expense list, checks the first expense's fields and that the second has no
 * "more" button, then opens the first one's bill dialog, checks the two images it asks Glide to
 * load, and closes it.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@Config(qualifiers = "h2000dp")
public class ViewExpensesTest extends AppTest {

    @Test
    public void anExpenseShowsItsBillImages() {
        ViewExpenses screen = open("employee", "emp123", ViewExpenses.class).get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_expenses);
        assertEquals(2, list.getChildCount());
        View withBills = list.getChildAt(0), without = list.getChildAt(1);
        assertEquals("2026-12-02 Bike Kothrud Baner 12 Beat visit", text(withBills, R.id.txt_date_of_expenses) + " " + text(withBills, R.id.txt_mode_of_transport) + " "
                + text(withBills, R.id.txt_from) + " " + text(withBills, R.id.txt_to) + " " + text(withBills, R.id.txt_distance_travel) + " " + text(withBills, R.id.txt_remark));
        // An expense without bills hides its more button, so only the first can open the dialog.
        assertEquals(View.GONE, without.findViewById(R.id.container_more).getVisibility());

        withBills.findViewById(R.id.container_more).performClick();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView images = dialog.findViewById(R.id.recycler_image);
        assertEquals(2, images.getChildCount());
        for (int i = 0; i < 2; i++) {
            // The object Glide tags on the ImageView is read by reflection for its model, which
            // must be the image_url string plus the bill's file name, lunch first, then fuel.
            Object load = images.getChildAt(i).findViewById(R.id.img_bill).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            assertEquals(screen.getString(R.string.image_url) + (i == 0 ? "bill_lunch.jpg" : "bill_fuel.jpg"), ReflectionHelpers.getField(load, "model"));
        }
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
