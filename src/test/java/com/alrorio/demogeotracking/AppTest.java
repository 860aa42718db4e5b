package com.alrorio.demogeotracking;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;


import com.alrorio.demogeotracking.Activity.DashboardActivity;
import com.alrorio.demogeotracking.Activity.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/**
 * Base of the app's tests: the backend stand-in runs with its seed data, the device's GPS is on at
 * a fixed position, and settle() lets the app's HTTP calls finish and their answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final double LAT = 18.5204, LON = 73.8567;

    @Before
    public void startBackend() {
        Backend.start();
        Backend.reset();
        setPosition(LAT, LON);
    }

    /** Turns the GPS provider on at this position. */
    protected static void setPosition(double lat, double lon) {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until Volley has no request under way and nothing is left to run. */
    protected static void settle() {
        for (int quiet = 0; quiet < 4; ) {
            shadowOf(getMainLooper()).idle();
            quiet = volleyBusy() ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Whether a thread of Volley's dispatchers is at work rather than waiting for a request. */
    private static boolean volleyBusy() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            boolean dispatcher = false, waiting = false;
            for (StackTraceElement frame : stack) {
                dispatcher |= frame.getClassName().startsWith("com.android.volley.") && frame.getClassName().endsWith("Dispatcher");
                waiting |= frame.getMethodName().equals("take");
            }
            if (dispatcher && !waiting) {
                return true;
            }
        }
        return false;
    }

    /** How many threads of Volley's dispatchers are alive, once that number has stopped changing. */
    protected static int volleyThreads() throws InterruptedException {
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

    /** The text of a TextView inside a row, card or dialog. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen and returns the intent it starts (the Dashboard's). */
    protected static Intent login(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_username)).setText(username);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in and opens the screen, as the Dashboard does. */
    protected static <T extends Activity> ActivityController<T> open(String username, String password, Class<T> screen) {
        assertEquals(DashboardActivity.class.getName(), login(username, password).getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent(context(), screen)).setup();
        settle();
        return controller;
    }

    /** The next activity the given one started, as a controller that has run through onResume. */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
        settle();
        return controller;
    }

    /** Types a quantity into the product's row (edt_weigth) among the laid-out rows of the screen's category list. */
    protected static void typeQuantity(Activity activity, String product, int quantity) {
        EditText field = quantityField(activity.findViewById(R.id.recycler_view), product);
        assertNotNull(product, field);
        field.setText(String.valueOf(quantity));
    }

    private static EditText quantityField(View view, String product) {
        if (view.getId() == R.id.txt_child && ((TextView) view).getText().toString().equals(product)) {
            while (((View) view.getParent()).getId() != R.id.recycler_child) {
                view = (View) view.getParent();
            }
            return view.findViewById(R.id.edt_weigth);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText field = quantityField(((ViewGroup) view).getChildAt(i), product);
            if (field != null) {
                return field;
            }
        }
        return null;
    }
}
