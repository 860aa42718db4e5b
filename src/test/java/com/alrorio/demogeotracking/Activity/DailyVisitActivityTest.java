/*
 * Posts one order and three visits to the local backend, moves one visit forty days back, opens
 * the daily visit screen and checks its rows and five totals after Go, then again after widening
 * the from date. post sends form fields over HTTP, and rows and totals turn what is shown into
 * strings to compare.
 */
package com.alrorio.demogeotracking.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.AppTest;
import com.alrorio.demogeotracking.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The very tall screen lets the RecyclerView lay out every row, since rows reads only laid-out
 * children and would miss any row out of view.
 */
@Config(qualifiers = "h2000dp")
public class DailyVisitActivityTest extends AppTest {

    @Test
    public void ordersAndVisitsShowAsPcAndNpcWithinTheChosenDates() {
        String today = LocalDate.now().toString();
        LocalDate old = LocalDate.now().minusDays(40);
        // Four entries are posted but the expected totals count three, so the visit with emp_id 5
        // must stay out of this employee's report.
        post("tag", "place_order1", "emp_id", "3", "status", "2", "rid", "1", "products", "[{\"product_id\":\"1\",\"quantity\":5,\"p_form_id\":\"1\"}]");
        post("tag", "employee_visit", "emp_id", "3", "status", "2", "rid", "3", "reason_id", "1");
        post("tag", "employee_visit", "emp_id", "3", "status", "2", "rid", "2", "reason_id", "3");
        post("tag", "employee_visit", "emp_id", "5", "status", "2", "rid", "4", "reason_id", "1");
        // Dating the visit to retailer 2 forty days back keeps it out of the default range until
        // the from date is moved to that day.
        Backend.find("visits", "rid", "2").addProperty("date", old.toString());
        DailyVisitActivity screen = open("employee", "emp123", DailyVisitActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.my_recycler_order);
        // Before Go is tapped nothing is loaded, so the empty-state view shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nodatafound).getVisibility());

        screen.findViewById(R.id.lvGo).performClick();
        settle();
        assertEquals(View.GONE, screen.findViewById(R.id.nodatafound).getVisibility());
        // A PC row has an empty reason, which is why the Shree Kirana entry ends with a space.
        assertEquals(List.of(today + " Sai Traders NPC Shop closed", today + " Shree Kirana PC "), rows(list));
        assertEquals("2 1 1 0 2", totals(screen));

        screen.findViewById(R.id.cvFromDate).performClick();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker1)).updateDate(old.getYear(), old.getMonthValue() - 1, old.getDayOfMonth());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkPicker).performClick();
        screen.findViewById(R.id.lvGo).performClick();
        settle();
        assertEquals(old.toString(), ((TextView) screen.findViewById(R.id.tv_fromdate)).getText().toString());
        assertEquals(old + " Om General Store NPC Enough stock", rows(list).get(2));
        assertEquals("3 1 2 0 3", totals(screen));
    }

    /** Posts a form to the backend as the app does. */
    static void post(String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                // For ("tag", "x", "rid", "1") the body becomes tag=x&rid=1; only values are
                // URL-encoded, and fields must come in name/value pairs or fields[i + 1] runs past
                // the end.
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.PORT + "/api/").openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            assertEquals(200, connection.getResponseCode());
        } catch (IOException e) {
            // Wrapping the checked exception keeps post free of a throws clause for its callers.
            throw new IllegalStateException(e);
        }
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.display_date) + " " + text(row, R.id.display_retailer) + " " + text(row, R.id.tvType) + " " + text(row, R.id.tvReason));
        }
        return rows;
    }

    /** TVC, PC, NPC, NVC and TC as shown. */
    private static String totals(DailyVisitActivity screen) {
        View v = screen.getWindow().getDecorView();
        return text(v, R.id.txt_tvc) + " " + text(v, R.id.txt_pc) + " " + text(v, R.id.npc) + " " + text(v, R.id.txt_nvc) + " " + text(v, R.id.txt_tc);
    }
}
