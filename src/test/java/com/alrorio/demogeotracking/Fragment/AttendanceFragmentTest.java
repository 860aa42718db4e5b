/*
 * Tests of the attendance card on the employee's Dashboard: punch-in, break-in, break-out and
 * punch-out, together with the work-hours counter and background location tracking. Before each
 * test, location permissions are granted and the Dashboard is opened as the employee. Afterwards
 * the server clock is reset and the activity is run through its remaining lifecycle. tap() fixes
 * Attendance.clock to a chosen time of day before clicking a card, so the stored times are exact.
 * Results are read from Backend's attendance and tracks tables, the toasts, the counter text, and
 * the services the application started or stopped.
 */
package com.alrorio.demogeotracking.Fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.Activity.DashboardActivity;
import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.LocationSyncService;
import com.alrorio.demogeotracking.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Collections;

import backend.Attendance;
import backend.Backend;

public class AttendanceFragmentTest extends AppTest {
    ActivityController<DashboardActivity> dashboard;

    @Before
    public void openDashboard() {
        // Location permissions are granted before the Dashboard opens, so the tests that expect
        // tracking are not stopped by a permission prompt.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        dashboard = open("employee", "emp123", DashboardActivity.class);
    }

    @After
    public void closeDashboard() {
        // The fixed clock set by tap() is static, so it is reset here to keep it from carrying
        // into the next test.
        Attendance.clock = Clock.systemDefaultZone();
        // The null check covers a failed @Before, where open() never returned a controller.
        if (dashboard != null) {
            dashboard.pause().stop().destroy();
        }
    }

    View view(int id) {
        return dashboard.get().findViewById(id);
    }

    /** Taps an enabled card while the server's clock reads at (HH:mm:ss today). */
    void tap(int id, String at) {
        ZoneId zone = ZoneId.systemDefault();
        // The clock is set to today at the given time in the default zone. For example, "13:00:00"
        // becomes 1 pm today, and that time is what the server stores for the tap.
        Attendance.clock = Clock.fixed(LocalDate.now().atTime(LocalTime.parse(at)).atZone(zone).toInstant(), zone);
        // checkedPerformClick fails if the card is not visible and enabled, so a tap on a disabled
        // card fails the test.
        shadowOf(view(id)).checkedPerformClick();
        settle();
    }

    /** The work-hours counter after its next tick. */
    String counter() throws InterruptedException {
        // Waits more than a second of real time, then runs the queued main-thread work so the
        // counter's next tick has been applied.
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();
        return ((TextView) view(R.id.tv_countTime)).getText().toString();
    }

    /** The user allows what the Dashboard last asked for, and Android answers the request. */
    void allow() {
        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard.get()).getLastRequestedPermission();
        shadowOf((Application) context()).grantPermissions(asked.requestedPermissions);
        // The result array is new int[n], so every entry is 0, which is
        // PackageManager.PERMISSION_GRANTED. The permission request is thereby answered as granted
        // through the activity-result path.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.requestedPermissions.length]);
        shadowOf(dashboard.get()).receiveResult(shadowOf(dashboard.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
        settle();
    }

    JsonObject today() {
        // Reads the attendance row whose emp_id is "3", the same id the tracking test expects for
        // this login.
        return Backend.find("attendance", "emp_id", "3");
    }

    @Test
    public void punchInBreakInBreakOutAndPunchOutAreStoredInOrder() throws InterruptedException {
        assertFalse(view(R.id.btnAdvancePunchOut).isEnabled());
        tap(R.id.btnAttendManagentPunchIn, "09:00:00");
        assertTrue(ShadowToast.showedToast("Successfully PunchedIn!"));
        assertEquals("09:00:00", Backend.str(today(), "punch_in_time"));
        View first = ((RecyclerView) view(R.id.rvCategoriesList)).getChildAt(0);
        assertEquals("09:00:00", ((TextView) first.findViewById(R.id.txt_punch_in)).getText().toString());
        String running = counter();
        // The counter text changes between two ticks, so it runs while the employee is working.
        assertNotEquals(running, counter());
        assertTrue(view(R.id.btnAdvancePunchOut).isEnabled());

        tap(R.id.btnAttendManagentPunchIn, "09:05:00");
        assertEquals("You have already punched in today", ShadowToast.getTextOfLatestToast());

        tap(R.id.btnAttendManagentBreakIn, "13:00:00");
        assertEquals("Break In Success", ShadowToast.getTextOfLatestToast());
        String paused = counter();
        // During the break the counter reads the same across two ticks.
        assertEquals(paused, counter());

        tap(R.id.btnAdvanceBreakOut, "13:30:00");
        assertEquals("Break Out Success", ShadowToast.getTextOfLatestToast());
        assertNotEquals(paused, counter());

        tap(R.id.btnAdvancePunchOut, "18:00:00");
        assertTrue(ShadowToast.showedToast("Successfully PunchedOut!"));
        JsonObject row = today();
        // The work hours are 09:00 to 18:00, which is 9 hours, less the 30-minute break, giving
        // 08:30:00.
        assertEquals("09:00:00 13:00:00 13:30:00 18:00:00 08:30:00", Backend.str(row, "punch_in_time") + " "
                + Backend.str(row, "break_in_time") + " " + Backend.str(row, "break_out_time") + " "
                + Backend.str(row, "punch_out_time") + " " + Backend.str(row, "work_hour"));
        // After punch-out, the counter shows the stored work hours.
        assertEquals("Today's Count Work Hours(08:30:00)", counter());
    }

    @Test
    public void punchOutBeforeTheBreakIsRefused() {
        tap(R.id.btnAttendManagentPunchIn, "09:00:00");
        tap(R.id.btnAdvancePunchOut, "12:00:00");
        assertEquals("You can only punch out after break-in and break-out!", ShadowToast.getTextOfLatestToast());
        // The refused punch-out leaves punch_out_time unset on the row.
        assertFalse(today().has("punch_out_time"));
    }

    @Test
    public void aRebuildAfterTheBreakCountsTheTimeWorked() throws InterruptedException {
        tap(R.id.btnAttendManagentPunchIn, "00:00:00");
        // Break-in and break-out both use the current time, so the break lasts about zero seconds
        // and the time worked stays close to the time of day.
        tap(R.id.btnAttendManagentBreakIn, LocalTime.now().withNano(0).toString());
        tap(R.id.btnAdvanceBreakOut, LocalTime.now().withNano(0).toString());
        // Recreating the activity rebuilds the Dashboard, which must restore the counter from the
        // stored times.
        dashboard.recreate();
        settle();
        // Punched in at midnight, so the time worked is the time of day.
        String[] shown = counter().replaceAll(".*\\((.*)\\)", "$1").split(":");
        int worked = Integer.parseInt(shown[0]) * 3600 + Integer.parseInt(shown[1]) * 60 + Integer.parseInt(shown[2]);
        // Allows 5 seconds for the time spent between the taps and the reading.
        assertEquals(LocalTime.now().toSecondOfDay(), worked, 5);
    }

    @Test
    public void locationSyncRunsWhileCheckedInAndStopsAfterPunchOut() {
        Application app = (Application) context();
        // No service is started before punch-in.
        assertNull(shadowOf(app).getNextStartedService());
        tap(R.id.btnAttendManagentPunchIn, "09:00:00");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationSyncService.class.getName(), started.getComponent().getClassName());
        // What the system does: run the service and list it as running.
        ServiceController<LocationSyncService> service = Robolectric.buildService(LocationSyncService.class, started).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = started.getComponent();
        // The service counts as foreground only if it posted a foreground notification.
        running.foreground = shadowOf(service.get()).getLastForegroundNotification() != null;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        settle();
        JsonObject track = Backend.table("tracks").get(0).getAsJsonObject();
        // The first stored track has the employee id and the fixed position that AppTest set.
        assertEquals("3 " + LAT + " " + LON, Backend.str(track, "emp_id") + " " + Backend.str(track, "latitude") + " " + Backend.str(track, "longitude"));

        tap(R.id.btnAttendManagentBreakIn, "13:00:00");
        tap(R.id.btnAdvanceBreakOut, "13:30:00");
        tap(R.id.btnAdvancePunchOut, "18:00:00");
        // Punching out asks for LocationSyncService to be stopped.
        assertEquals(LocationSyncService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        int tracks = Backend.table("tracks").size();
        // Once the service is destroyed, a new position must add no track rows.
        setPosition(LAT + 0.01, LON);
        settle();
        assertEquals(tracks, Backend.table("tracks").size());
    }

    @Test
    public void punchInShowsTodaysHistoryOnce() {
        tap(R.id.btnAttendManagentPunchIn, "09:00:00");
        // After one punch-in, the history list holds two items.
        assertEquals(2, ((RecyclerView) view(R.id.rvCategoriesList)).getAdapter().getItemCount());
    }

    @Test
    public void theCounterRunsOnAfterARefusedPunchOutAndARefusedPunchIn() throws InterruptedException {
        // Every tap uses the real current time, so the counter, which ticks in real time, starts
        // near zero and advances visibly.
        String now = LocalTime.now().withNano(0).toString();
        tap(R.id.btnAttendManagentPunchIn, now);
        tap(R.id.btnAdvancePunchOut, now); // refused: no break yet
        String refused = counter();
        String running = counter();
        // After the refused punch-out, the counter keeps advancing between ticks.
        assertNotEquals(refused, running);
        tap(R.id.btnAttendManagentPunchIn, now); // refused: punched in already
        // The counter does not fall back (texts of the same width compare as times).
        assertTrue(counter().compareTo(running) >= 0);
    }

    @Test
    public void trackingStartsWhenBackgroundLocationIsAllowedAtPunchIn() {
        Application app = (Application) context();
        // This first allow() answers the location request the Dashboard makes when it opens.
        allow(); // the location the Dashboard asks for when it opens
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        tap(R.id.btnAttendManagentPunchIn, "09:00:00");
        // With background location denied, punch-in starts no service and asks for the permission
        // instead. Granting it then starts tracking.
        assertNull(shadowOf(app).getNextStartedService());
        allow();
        assertEquals(LocationSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void trackingStartsWhenLocationIsTurnedOnAtPunchIn() {
        Application app = (Application) context();
        // GPS is turned off so that punch-in cannot start tracking yet.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(R.id.btnAttendManagentPunchIn, "09:00:00");
        assertNull(shadowOf(app).getNextStartedService());
        ShadowActivity.IntentForResult prompt = shadowOf(dashboard.get()).getNextStartedActivityForResult();
        // Punch-in opens the system location settings for a result.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, prompt.intent.getAction());
        // The user turns the location on and comes back.
        setPosition(LAT, LON);
        // The result is delivered with no data. Since the provider is now on again, the Dashboard
        // starts the tracking service.
        shadowOf(dashboard.get()).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        settle();
        assertEquals(LocationSyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
