package com.alrorio.demogeotracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import backend.Backend;

public class LocationSyncServiceTest extends AppTest {

    @Test
    public void postsThePositionOfTheLoggedInEmployee() {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        login("employee", "emp123");
        ServiceController<LocationSyncService> service = Robolectric.buildService(LocationSyncService.class).create().startCommand(0, 1);
        setPosition(18.53, 73.87);
        settle();
        JsonArray tracks = Backend.table("tracks");
        JsonObject last = tracks.get(tracks.size() - 1).getAsJsonObject();
        assertEquals("3 18.53 73.87", Backend.str(last, "emp_id") + " " + Backend.str(last, "latitude") + " " + Backend.str(last, "longitude"));
        // The time depends on the clock at the moment of posting, so only its shape is checked.
        assertTrue(Backend.str(last, "time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        service.destroy();
    }
}
