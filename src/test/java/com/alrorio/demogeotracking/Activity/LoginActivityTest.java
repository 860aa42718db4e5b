/*
 * Drives the login screen through the login and open helpers from AppTest and checks where each
 * attempt leads and what NewSessionManager keeps afterwards. A good login is expected to return an
 * intent for DashboardActivity and leave the user stored as JSON readable into LoginModel, with
 * the role kept on its own. A failed or incomplete login returns null, shows a toast and leaves no
 * session.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.Model.LoginModel;
import com.alrorio.demogeotracking.R;
import com.alrorio.demogeotracking.session.NewSessionManager;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    @Test
    public void eachRoleReachesTheDashboardWithItsUserStored() {
        // Each row is username, password, expected session role and expected employee_id; for
        // example the distributor is expected with role 1 but employee id 2, so the two numberings
        // differ.
        String[][] users = {{"stockist", "ss123", "0", "1"}, {"distributor", "dist123", "1", "2"}, {"employee", "emp123", "2", "3"}};
        for (String[] user : users) {
            assertEquals(DashboardActivity.class.getName(), login(user[0], user[1]).getComponent().getClassName());
            // A fresh NewSessionManager on the same context reads back what the login persisted,
            // not the activity's own fields.
            NewSessionManager session = new NewSessionManager(context());
            LoginModel stored = new Gson().fromJson(session.getUserDetails(), LoginModel.class);
            assertTrue(session.isLoggedIn());
            assertEquals(user[2], session.getUserRole());
            assertEquals(user[3], stored.getEmployee_id());
            assertEquals(user[0], stored.getUsername());
            // Without this logout the next login screen would forward straight to the dashboard,
            // as aLoggedInUserGoesStraightToTheDashboard shows.
            session.logoutUser();
        }
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldStaysOnTheLoginScreen() {
        assertNull(login("employee", "wrong"));
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // The request count is taken after the wrong-password attempt, so the equality below
        // proves the empty-password check stops before any request reaches Backend.
        long served = backend.Backend.served();
        assertNull(login("employee", ""));
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
        assertEquals(served, backend.Backend.served());
        assertFalse(new NewSessionManager(context()).isLoggedIn());
    }

    @Test
    public void aLoggedInUserGoesStraightToTheDashboard() {
        login("distributor", "dist123");
        // A second LoginActivity built while the session is live is expected to start the
        // dashboard by itself, with nothing typed.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsTheLoggedInUser() {
        ProfileActivity profile = open("distributor", "dist123", ProfileActivity.class).get();
        assertEquals("distributor", ((TextView) profile.findViewById(R.id.emp_name)).getText().toString());
        // The role is shown as a word here, while the session keeps it as the number 1.
        assertEquals("Distributor", ((TextView) profile.findViewById(R.id.emp_role)).getText().toString());
        assertEquals("9800000002", ((TextView) profile.findViewById(R.id.call)).getText().toString());
        assertEquals("anil.joshi@example.com", ((TextView) profile.findViewById(R.id.email)).getText().toString());
        assertEquals("Pune", ((TextView) profile.findViewById(R.id.location)).getText().toString());
    }
}
