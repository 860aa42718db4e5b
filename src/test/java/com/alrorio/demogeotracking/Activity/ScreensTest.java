/*
 * Smoke tests that build screens through Robolectric's setup() and settle(). The first test logs
 * in as each of three roles, clicks each Button that shares a parent with the profile button
 * except logout, opens the Intent each click started and requires that screen not to be finishing.
 * The second opens the screens reached from other screens directly, with the extras they read. The
 * private helpers turn an Intent back into its Activity class and gather the Dashboard's buttons.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Every screen of the app opens: each Dashboard entry, and each screen that another one starts. */
public class ScreensTest extends AppTest {

    @Test
    public void everyDashboardEntryOpensItsScreen() {
        // Each pair is a user name and password; the Dashboard is built from the Intent that login
        // returns, so its entries are the ones that role gets.
        for (String[] user : new String[][]{{"employee", "emp123"}, {"distributor", "dist123"}, {"stockist", "ss123"}}) {
            DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, login(user[0], user[1])).setup().get();
            settle();
            List<Button> entries = new ArrayList<>();
            // Only direct children of that parent are collected; buttons nested deeper in the
            // layout are not visited.
            collect((ViewGroup) dashboard.findViewById(R.id.btn_profile).getParent(), entries);
            for (Button entry : entries) {
                // Logout is clicked once after the loop instead, and its started Intent is checked
                // against LoginActivity.
                if (entry.getId() == R.id.btn_logout) {
                    continue;
                }
                entry.performClick();
                // getNextStartedActivity removes the recorded Intent, so each click's Intent is
                // read once; null means the entry started nothing, and the entry's text labels the
                // failure.
                Intent next = shadowOf(dashboard).getNextStartedActivity();
                assertNotNull(entry.getText().toString(), next);
                Activity screen = open(next);
                assertFalse(entry.getText().toString(), screen.isFinishing());
            }
            dashboard.findViewById(R.id.btn_logout).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void everyScreenStartedFromAnotherOpens() {
        login("employee", "emp123");
        // Comma-separated values, e.g. pid "1, 3" with pqty "10, 5" and punit "1, 2", hand a
        // screen several order lines at once.
        String ids = "1, 2";
        open(new Intent(context(), PvpActivity.class).putExtra("id", ids).putExtra("rid", "1").putExtra("pid", "1, 3")
                .putExtra("pqty", "10, 5").putExtra("punit", "1, 2"));
        open(new Intent(context(), PvaActivity.class).putExtra("id", ids).putExtra("rid", "1").putExtra("pid", "1")
                .putExtra("pqty", "10").putExtra("punit", "1"));
        open(new Intent(context(), ScratchDisplayActivity.class).putExtra("id", ids).putExtra("rid", "1").putExtra("pid", "1")
                .putExtra("pqty", "10").putExtra("punit", "1"));
        open(new Intent(context(), PvCashBack.class).putExtra("id", ids).putExtra("rid", "1").putExtra("pid", "1")
                .putExtra("pqty", "10").putExtra("punit", "1"));
        open(new Intent(context(), ScratchCardActivity.class).putExtra("id", ids).putExtra("rid", "1").putExtra("pid", "1")
                .putExtra("pqty", "10").putExtra("punit", "1"));
        open(new Intent(context(), ViewScratchCard.class).putExtra("amount", "50"));
        open(new Intent(context(), PendingScheme.class).putExtra("order_id", "1").putExtra("pos", "0"));
        open(new Intent(context(), ClaimScratch.class).putExtra("allocate_scheme_id", "1").putExtra("count", 1)
                .putExtra("id", "1").putExtra("target_id", "1"));
        open(new Intent(context(), ClaimScratchCardActivity.class).putExtra("allocate_scheme_id", "1").putExtra("count", 1)
                .putExtra("id", "1").putExtra("target_id", "1"));
    }

    /**
     * setup() takes the Activity through create, start and resume, and settle() lets pending work
     * finish before the Activity is returned.
     */
    private static Activity open(Intent intent) {
        Activity activity = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
        settle();
        return activity;
    }

    /**
     * The Intent must name an explicit component; a class that isn't an Activity makes asSubclass
     * throw ClassCastException, and an unknown name becomes an IllegalStateException.
     */
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collect(ViewGroup group, List<Button> buttons) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                buttons.add((Button) child);
            }
        }
    }
}
