/*
 * Opens the scratch-card screen twice as the employee, with extras for one order line of quantity
 * 20, and checks each time that its list shows one scheme. The count that volleyThreads() gives
 * after both openings must equal the count taken before them, so opening the screen must not leave
 * request threads behind.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The scratch-card schemes an order of 20 boxes of Glucose Biscuit qualifies for. */
public class ScratchCardActivityTest extends AppTest {

    @Test
    public void openingTheScreenAgainLeavesNoRequestThreadsRunning() throws InterruptedException {
        login("employee", "emp123");
        Intent intent = new Intent(context(), ScratchCardActivity.class).putExtra("id", "9").putExtra("rid", "1")
                .putExtra("pid", "1").putExtra("pqty", "20").putExtra("punit", "1");
        // Taken after login, so only the two openings below can change the count.
        int before = volleyThreads();
        for (int open = 0; open < 2; open++) {
            ScratchCardActivity screen = Robolectric.buildActivity(ScratchCardActivity.class, intent).setup().get();
            settle();
            assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_scratch)).getAdapter().getItemCount());
        }
        assertEquals(before, volleyThreads());
    }
}
