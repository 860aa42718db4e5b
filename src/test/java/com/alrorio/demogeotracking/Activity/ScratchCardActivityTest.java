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

    /** How many threads of Volley's dispatchers are alive, once that number has stopped changing. */
    private static int dispatchers() throws InterruptedException {
        int last = -1;
        for (int tries = 0; tries < 40; tries++) {
            int count = 0;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    if (frame.getClassName().startsWith("com.android.volley.") && frame.getClassName().endsWith("Dispatcher")) {
                        count++;
                        break;
                    }
                }
            }
            if (count == last) {
                return count;
            }
            last = count;
            Thread.sleep(50);
        }
        return last;
    }

    @Test
    public void openingTheScreenAgainLeavesNoRequestThreadsRunning() throws InterruptedException {
        login("employee", "emp123");
        Intent intent = new Intent(context(), ScratchCardActivity.class).putExtra("id", "9").putExtra("rid", "1")
                .putExtra("pid", "1").putExtra("pqty", "20").putExtra("punit", "1");
        int before = dispatchers();
        for (int open = 0; open < 2; open++) {
            ScratchCardActivity screen = Robolectric.buildActivity(ScratchCardActivity.class, intent).setup().get();
            settle();
            assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_scratch)).getAdapter().getItemCount());
        }
        assertEquals(before, dispatchers());
    }
}
