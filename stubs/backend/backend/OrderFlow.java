/*
 * Stand-in for the app's backend server: viewing, editing, receiving, accepting and dispatching orders, and notifications.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

class OrderFlow {
    static void register(Map<String, Backend.Tag> tags) {
        tags.put("view_order1", OrderFlow::view_order1);
        tags.put("edit_order", OrderFlow::edit_order);
        tags.put("notification", OrderFlow::notification);
        tags.put("accept_order", OrderFlow::accept_order);
        tags.put("view_accept_order", p -> list(p, "1"));
        tags.put("dispatch_order", OrderFlow::dispatch_order);
        tags.put("view_dispatch_order", p -> list(p, "2"));
        Backend.ORDER_PLACED.add(OrderFlow::notify);
    }

    /** The orders emp_id placed and those emp_id supplies, newest first. */
    static JsonObject view_order1(Map<String, String> p) {
        String viewer = p.get("emp_id");
        JsonArray orders = new JsonArray();
        JsonArray all = Backend.table("orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (viewer != null && (viewer.equals(Backend.str(o, "emp_id")) || viewer.equals(Backend.str(o, "supplier_id")))) {
                orders.add(row(o, viewer));
            }
        }
        return answer(orders);
    }

    /** The orders supplied by emp_id whose approval_status is the given one, newest first. */
    static JsonObject list(Map<String, String> p, String approval) {
        String viewer = p.get("emp_id");
        JsonArray orders = new JsonArray();
        JsonArray all = Backend.table("orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (approval.equals(Backend.str(o, "approval_status")) && Backend.str(o, "supplier_id").equals(viewer)) {
                orders.add(row(o, viewer));
            }
        }
        return answer(orders);
    }

    /** Replaces the lines of a pending order; a quantity of 0 or less drops the line. */
    static JsonObject edit_order(Map<String, String> p) {
        JsonObject o = Backend.find("orders", "sales_order_id", p.get("sales_order_id"));
        if (o == null || !"0".equals(Backend.str(o, "approval_status"))) {
            return refuse("Only a pending order can be edited.");
        }
        JsonArray lines = new JsonArray();
        for (JsonElement e : JsonParser.parseString(p.getOrDefault("products", "[]")).getAsJsonArray()) {
            JsonObject given = e.getAsJsonObject();
            int quantity = given.get("quantity").getAsInt();
            if (quantity > 0) {
                JsonObject line = new JsonObject();
                line.addProperty("product_id", Backend.str(given, "product_id"));
                line.addProperty("quantity", quantity);
                line.addProperty("p_form_id", Backend.str(given, "p_form_id"));
                lines.add(line);
            }
        }
        o.add("products", lines);
        JsonObject answer = Backend.status("error", 200);
        answer.addProperty("error_msg", "Order updated");
        return answer;
    }

    /** A pending order supplied by emp_id becomes accepted. */
    static JsonObject accept_order(Map<String, String> p) {
        JsonObject o = Backend.find("orders", "sales_order_id", p.get("sales_order_id"));
        if (o == null || !"0".equals(Backend.str(o, "approval_status")) || !Backend.str(o, "supplier_id").equals(p.get("emp_id"))) {
            return refuse("Only a pending order you supply can be accepted.");
        }
        o.addProperty("approval_status", "1");
        o.addProperty("accepted_by", p.get("emp_id"));
        o.addProperty("accepted_at", LocalDate.now() + " " + now());
        JsonObject answer = Backend.status("error", 200);
        answer.addProperty("error_msg", "Order accepted");
        return answer;
    }

    /**
     * An accepted order supplied by emp_id becomes dispatched: its quantities leave emp_id's stock
     * (each recorded as a deduct move) and, for a self order, reach the buyer's stock.
     */
    static JsonObject dispatch_order(Map<String, String> p) {
        String supplier = p.get("emp_id");
        JsonObject o = Backend.find("orders", "sales_order_id", p.get("sales_order_id"));
        if (o == null || !"1".equals(Backend.str(o, "approval_status")) || !Backend.str(o, "supplier_id").equals(supplier)) {
            return refuse("Only an accepted order you supply can be dispatched.");
        }
        JsonArray lines = o.getAsJsonArray("products");
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject stock = stock(supplier, Backend.str(line, "product_id"));
            if (stock == null || stock.get("quantity").getAsInt() < line.get("quantity").getAsInt()) {
                return refuse("Not enough stock to dispatch this order.");
            }
        }
        boolean self = "0".equals(Backend.str(o, "rid"));
        String buyer = Backend.str(o, "emp_id");
        String buyerName = self ? name(Backend.find("users", "employee_id", buyer)) : Backend.str(Backend.find("retailers", "rid", Backend.str(o, "rid")), "shop_name");
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            String product = Backend.str(line, "product_id");
            int quantity = line.get("quantity").getAsInt();
            JsonObject stock = stock(supplier, product);
            stock.addProperty("quantity", stock.get("quantity").getAsInt() - quantity);
            move(supplier, line, buyerName, "1");
            if (self) {
                JsonObject bought = stock(buyer, product);
                if (bought == null) {
                    bought = new JsonObject();
                    bought.addProperty("emp_id", buyer);
                    bought.addProperty("product_id", product);
                    bought.addProperty("quantity", 0);
                    Backend.table("stock").add(bought);
                }
                bought.addProperty("quantity", bought.get("quantity").getAsInt() + quantity);
                move(buyer, line, name(Backend.find("users", "employee_id", supplier)), "0");
            }
        }
        o.addProperty("approval_status", "2");
        o.addProperty("dispatched_at", LocalDate.now() + " " + now());
        JsonObject answer = Backend.status("error", 200);
        answer.addProperty("error_msg", "Order dispatched");
        return answer;
    }

    /** The notifications of the orders placed by (order_by_id, order_by), newest first. */
    static JsonObject notification(Map<String, String> p) {
        JsonArray items = new JsonArray();
        JsonArray all = Backend.table("notifications");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            if (Backend.str(n, "order_by_id").equals(p.get("order_by_id")) && Backend.str(n, "order_by").equals(p.get("order_by"))) {
                items.add(n);
            }
        }
        if (items.size() == 0) {
            JsonObject answer = Backend.status("success", 201);
            answer.addProperty("message", "No Data Available");
            return answer;
        }
        JsonObject answer = Backend.status("success", 200);
        answer.add("items", items);
        return answer;
    }

    /** ORDER_PLACED hook: one notification per placed order, for its orderer. */
    static void notify(JsonObject o) {
        JsonObject by = Backend.find("users", "employee_id", Backend.str(o, "emp_id"));
        boolean self = "0".equals(Backend.str(o, "rid"));
        String forId = self ? Backend.str(o, "supplier_id") : Backend.str(o, "rid");
        String forShop = self ? name(Backend.find("users", "employee_id", forId)) : Backend.str(Backend.find("retailers", "rid", forId), "shop_name");
        JsonObject n = new JsonObject();
        n.addProperty("id", Backend.nextId("notifications", "id"));
        n.addProperty("sales_order_id", Backend.str(o, "sales_order_id"));
        n.addProperty("order_for", self ? "supplier" : "retailer");
        n.addProperty("order_for_id", forId);
        n.addProperty("for_shop_name", forShop);
        n.addProperty("order_by_owner", Backend.str(by, "owner_name"));
        n.addProperty("by_shop_name", Backend.str(by, "shop_name"));
        n.addProperty("order_by", Backend.str(o, "status"));
        n.addProperty("order_by_id", Backend.str(o, "emp_id"));
        n.addProperty("date", Backend.str(o, "date"));
        n.addProperty("time", Backend.str(o, "time"));
        n.addProperty("description", "Order #" + Backend.str(o, "sales_order_id") + " placed for " + forShop);
        n.addProperty("status", "0");
        Backend.table("notifications").add(n);
    }

    /**
     * An order as every order screen reads it. status is relative to the viewer: "0" the viewer's
     * own self order, "2" placed by an employee, "1" placed by a distributor (or super stockist).
     * shop_name is the retailer's shop, "" for the viewer's own self order, else the orderer's name.
     */
    static JsonObject row(JsonObject o, String viewer) {
        boolean self = "0".equals(Backend.str(o, "rid"));
        boolean own = viewer.equals(Backend.str(o, "emp_id"));
        JsonObject by = Backend.find("users", "employee_id", Backend.str(o, "emp_id"));
        JsonObject r = new JsonObject();
        r.addProperty("sales_order_id", Backend.str(o, "sales_order_id"));
        r.addProperty("date", Backend.str(o, "date"));
        r.addProperty("status", self && own ? "0" : "2".equals(Backend.str(o, "status")) ? "2" : "1");
        r.addProperty("approval_status", Backend.str(o, "approval_status"));
        r.addProperty("shop_name", !self ? Backend.str(Backend.find("retailers", "rid", Backend.str(o, "rid")), "shop_name") : own ? "" : name(by));
        r.addProperty("sales_person", Backend.str(by, "owner_name"));
        JsonArray lines = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("products")) {
            JsonObject line = e.getAsJsonObject();
            String unit = Backend.str(line, "p_form_id");
            JsonObject product = Backend.find("products", "product_id", Backend.str(line, "product_id"));
            JsonObject ofUnit = Backend.find("products", "unit_id", unit);
            JsonObject stock = stock(viewer, Backend.str(line, "product_id"));
            JsonObject l = new JsonObject();
            l.addProperty("product_id", Backend.str(line, "product_id"));
            l.addProperty("product_name", Backend.str(product, "product_name"));
            l.addProperty("quantity", Backend.str(line, "quantity"));
            l.addProperty("uid", unit);
            l.addProperty("unit_name", Backend.str(ofUnit != null ? ofUnit : product, "unit_name"));
            l.add("total_stock", stock == null ? JsonNull.INSTANCE : new JsonPrimitive(Backend.str(stock, "quantity")));
            l.addProperty("minimum_order", Backend.str(product, "min_quantity"));
            l.addProperty("masterpack", Backend.str(product, "masterpack"));
            lines.add(l);
        }
        r.add("product", lines);
        return r;
    }

    /** The stock row of a user and product, or null. */
    static JsonObject stock(String emp_id, String product_id) {
        for (JsonElement e : Backend.table("stock")) {
            JsonObject s = e.getAsJsonObject();
            if (Backend.str(s, "emp_id").equals(emp_id) && Backend.str(s, "product_id").equals(product_id)) {
                return s;
            }
        }
        return null;
    }

    /** Appends today's stock move of an order line for a user. */
    static void move(String emp_id, JsonObject line, String party, String type) {
        JsonObject m = new JsonObject();
        m.addProperty("emp_id", emp_id);
        m.addProperty("product_id", Backend.str(line, "product_id"));
        m.addProperty("quantity", line.get("quantity").getAsInt());
        m.addProperty("unit_id", Backend.str(line, "p_form_id"));
        m.addProperty("party", party);
        m.addProperty("stock_type", type);
        m.addProperty("date", LocalDate.now().toString());
        Backend.table("stock_moves").add(m);
    }

    /** A user's shown name: the shop, or the owner when there is no shop. */
    static String name(JsonObject user) {
        if (user == null) {
            return "";
        }
        String shop = Backend.str(user, "shop_name");
        return shop.isEmpty() ? Backend.str(user, "owner_name") : shop;
    }

    static String now() {
        return LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    static JsonObject answer(JsonArray orders) {
        JsonObject data = new JsonObject();
        data.add("order", orders);
        JsonObject answer = Backend.status("error", 200);
        answer.addProperty("error_msg", "");
        answer.add("data", data);
        return answer;
    }

    static JsonObject refuse(String message) {
        JsonObject answer = Backend.status("error", 201);
        answer.addProperty("error_msg", message);
        return answer;
    }
}
