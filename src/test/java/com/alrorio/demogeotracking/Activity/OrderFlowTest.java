/*
 * Shared helpers for order tests: they write orders and stock rows directly into the tables of the
 * Backend server or post an order as the app does, read stock back, and walk view trees to find
 * what a list shows. Subclasses call the write helpers before opening a screen and the read
 * helpers after it. The tall screen from @Config lets RecyclerViews attach more rows, which
 * matters because rows() and row() only see attached children.
 */
package com.alrorio.demogeotracking.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrorio.demogeotracking.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Orders and stock put straight into the backend stand-in, and the rows the screens show (on a tall screen). */
@Config(qualifiers = "w360dp-h2000dp")
public abstract class OrderFlowTest extends AppTest {

    /** Stores an order; lines are product id, quantity, unit id, ... */
    protected static JsonObject order(String id, String emp, String role, String rid, String supplier, String date, String approval, Object... lines) {
        // The caller's role goes into status, and time is always 10:00:00.
        JsonObject o = new JsonObject();
        o.addProperty("sales_order_id", id);
        o.addProperty("emp_id", emp);
        o.addProperty("status", role);
        o.addProperty("rid", rid);
        o.addProperty("supplier_id", supplier);
        o.addProperty("date", date);
        o.addProperty("time", "10:00:00");
        o.addProperty("approval_status", approval);
        JsonArray products = new JsonArray();
        // lines is read in threes, so its length must be a multiple of three and each element must
        // have the type cast here, quantity an Integer; for example ("1", 5, "1", "2", 2, "1")
        // gives two product lines.
        for (int i = 0; i < lines.length; i += 3) {
            JsonObject line = new JsonObject();
            line.addProperty("product_id", (String) lines[i]);
            line.addProperty("quantity", (Integer) lines[i + 1]);
            line.addProperty("p_form_id", (String) lines[i + 2]);
            products.add(line);
        }
        o.add("products", products);
        Backend.table("orders").add(o);
        return o;
    }

    /** Posts place_order1 to the backend stand-in as an order screen does. */
    protected static void placeOrder(String emp, String role, String rid, String products) {
        try {
            HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + Backend.PORT + "/api/").openConnection();
            post.setDoOutput(true);
            try (OutputStream out = post.getOutputStream()) {
                // Only products is URL-encoded; emp, role and rid are sent as they are, so they
                // must be URL-safe text such as plain digits.
                out.write(("tag=place_order1&emp_id=" + emp + "&status=" + role + "&rid=" + rid + "&products="
                        + URLEncoder.encode(products, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
            }
            // Reading the whole response makes the call wait until the server has handled the
            // order, so the order exists when placeOrder returns; an IOException is rethrown
            // unchecked so callers need not declare it.
            post.getInputStream().readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets a user's stock of a product (on the seeded row when there is one). */
    protected static void stock(String emp, String product, int quantity) {
        // The first row matching both ids is updated in place; a new row is added only when none
        // matches.
        for (int i = 0; i < Backend.table("stock").size(); i++) {
            JsonObject s = Backend.table("stock").get(i).getAsJsonObject();
            if (Backend.str(s, "emp_id").equals(emp) && Backend.str(s, "product_id").equals(product)) {
                s.addProperty("quantity", quantity);
                return;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("emp_id", emp);
        s.addProperty("product_id", product);
        s.addProperty("quantity", quantity);
        Backend.table("stock").add(s);
    }

    /** The stock a user holds of a product. */
    protected static int stockOf(String emp, String product) {
        for (int i = 0; i < Backend.table("stock").size(); i++) {
            JsonObject s = Backend.table("stock").get(i).getAsJsonObject();
            if (Backend.str(s, "emp_id").equals(emp) && Backend.str(s, "product_id").equals(product)) {
                return s.get("quantity").getAsInt();
            }
        }
        // -1 means no stock row for the pair, which differs from a stored quantity of 0.
        return -1;
    }

    /** The rows a RecyclerView shows. */
    protected static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        // Only children the RecyclerView has attached are returned, so rows outside the laid-out
        // area are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts shown in a view, in layout order (views that are not visible left out). */
    protected static List<String> shown(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is invisible or gone hides its whole subtree, so its children are not
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The list row (child of a RecyclerView) under root that shows the text. */
    protected static View row(View root, String text) {
        // isShown also needs every ancestor to be visible, so matching text inside a hidden parent
        // is skipped.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            View v = root;
            // Climbs from the matched text until the parent is a RecyclerView, so the text must
            // sit inside a row of one.
            while (!(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no visible view under root shows exactly this text.
        return null;
    }
}
