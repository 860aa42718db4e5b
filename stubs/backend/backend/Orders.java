/*
 * Stand-in for the app's backend server: the order screens' catalogue, parties, visits and order placement.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

class Orders {
    /** How far (metres) the device may be from a retailer's stored position to order there. */
    static final double RADIUS = 200;

    static void register(Map<String, Backend.Tag> tags) {
        tags.put("category_list", Orders::categoryList);
        tags.put("employee_distributor", Orders::employeeDistributor);
        tags.put("npc_reasons", Orders::npcReasons);
        tags.put("employee_visit", Orders::employeeVisit);
        tags.put("user_routes", Orders::userRoutes);
        tags.put("retailer", Orders::retailer);
        tags.put("retailer_location", Orders::retailerLocation);
        tags.put("retailer_fetch_location", Orders::retailerFetchLocation);
        tags.put("check_scheme", Orders::checkScheme);
        tags.put("place_order1", Orders::placeOrder);
        tags.put("payment_frequency", Orders::paymentFrequency);
    }

    /** The catalogue: each category with its active products. */
    static JsonObject categoryList(Map<String, String> p) {
        JsonArray categories = new JsonArray();
        for (JsonElement c : Backend.table("categories")) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            JsonArray products = new JsonArray();
            for (JsonElement product : Backend.table("products")) {
                JsonObject row = product.getAsJsonObject();
                if (Backend.str(row, "category_id").equals(Backend.str(category, "category_id"))
                        && Backend.str(row, "status").equals("0")) {
                    products.add(row.deepCopy());
                }
            }
            category.add("product", products);
            categories.add(category);
        }
        JsonObject data = new JsonObject();
        data.add("category", categories);
        return answer("error", "data", data);
    }

    /** The distributors on the employee's routes. */
    static JsonObject employeeDistributor(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement u : Backend.table("users")) {
            JsonObject user = u.getAsJsonObject();
            String id = Backend.str(user, "employee_id");
            if (!Backend.str(user, "status").equals("1") || !shareRoute(id, p.get("emp_id"))) {
                continue;
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", id);
            d.addProperty("password", "");
            for (String key : new String[]{"username", "shop_name", "owner_name", "contact", "bill_to_address",
                    "ship_to_address", "gst_no", "fssi_no", "fssi_due_date", "state", "pin", "country", "reporting_to", "status"}) {
                d.addProperty(key, Backend.str(user, key));
            }
            d.addProperty("city", Backend.str(user, "scity"));
            d.addProperty("route", String.join(",", routesOf(id)));
            list.add(d);
        }
        JsonObject data = new JsonObject();
        data.add("distributor", list);
        return answer("success", "data", data);
    }

    static JsonObject npcReasons(Map<String, String> p) {
        JsonObject data = new JsonObject();
        data.add("reason", Backend.table("npc_reasons").deepCopy());
        return answer("success", "data", data);
    }

    /** Stores a visit without purchase, with the reason's text. */
    static JsonObject employeeVisit(Map<String, String> p) {
        JsonObject reason = Backend.find("npc_reasons", "reason_id", p.get("reason_id"));
        if (reason == null || Backend.find("retailers", "rid", p.get("rid")) == null) {
            return Backend.status("error", 201);
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("id", Backend.nextId("visits", "id"));
        visit.addProperty("emp_id", p.getOrDefault("emp_id", ""));
        visit.addProperty("status", p.getOrDefault("status", ""));
        visit.addProperty("rid", p.get("rid"));
        visit.addProperty("reason_id", p.get("reason_id"));
        visit.addProperty("reason", Backend.str(reason, "reason"));
        visit.addProperty("date", LocalDate.now().toString());
        visit.addProperty("time", now());
        Backend.table("visits").add(visit);
        return Backend.status("error", 200);
    }

    /** The routes the user is on. */
    static JsonObject userRoutes(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement r : Backend.table("routes")) {
            JsonObject route = r.getAsJsonObject();
            if (route.getAsJsonArray("users").contains(new JsonPrimitive(p.getOrDefault("id", "")))) {
                JsonObject row = new JsonObject();
                row.addProperty("route_id", Backend.str(route, "route_id"));
                row.addProperty("route_name", Backend.str(route, "route_name"));
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("route", list);
        return answer("error", "data", data);
    }

    /** The retailers on a route ("id", whose retailers, is taken loosely: callers send different ids). */
    static JsonObject retailer(Map<String, String> p) {
        JsonArray items = new JsonArray();
        for (JsonElement r : Backend.table("retailers")) {
            JsonObject row = r.getAsJsonObject();
            if (Backend.str(row, "route_id").equals(p.get("route_id"))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"rid", "shop_name", "owner_name", "contact", "address", "country",
                        "state", "city", "pin", "latitude", "longitude"}) {
                    item.addProperty(key, Backend.str(row, key));
                }
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return answer("error", "data", data);
    }

    /** Stores the posted position on the retailer when it has none yet (sent on every order too). */
    static JsonObject retailerLocation(Map<String, String> p) {
        JsonObject retailer = Backend.find("retailers", "rid", p.containsKey("r_id") ? p.get("r_id") : p.get("rid"));
        JsonObject answer;
        if (retailer == null) {
            answer = Backend.status("error", 201);
            answer.addProperty("error_msg", "Retailer not found");
        } else if (Backend.str(retailer, "latitude").isEmpty() && Backend.str(retailer, "longitude").isEmpty()) {
            retailer.addProperty("latitude", p.getOrDefault("latitude", ""));
            retailer.addProperty("longitude", p.getOrDefault("longitude", ""));
            answer = Backend.status("error", 200);
            answer.addProperty("error_msg", "Location saved");
        } else {
            answer = Backend.status("error", 200);
            answer.addProperty("error_msg", "Location already saved");
        }
        return answer;
    }

    /** 200 when the device is within RADIUS of the retailer's stored position, or none is stored. */
    static JsonObject retailerFetchLocation(Map<String, String> p) {
        JsonObject retailer = Backend.find("retailers", "rid", p.get("r_id"));
        if (retailer == null) {
            return Backend.status("success", 201);
        }
        String lat = Backend.str(retailer, "latitude"), lon = Backend.str(retailer, "longitude");
        if (lat.isEmpty() || lon.isEmpty()) {
            return Backend.status("success", 200);
        }
        try {
            double d = distance(Double.parseDouble(lat), Double.parseDouble(lon),
                    Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude")));
            return Backend.status("success", d <= RADIUS ? 200 : 201);
        } catch (RuntimeException e) {
            return Backend.status("success", 201);
        }
    }

    /** The schemes active today whose target product, unit and quantity one posted line meets. */
    static JsonObject checkScheme(Map<String, String> p) {
        JsonArray lines = products(p.get("products"));
        String today = LocalDate.now().toString();
        JsonArray order = new JsonArray();
        for (JsonElement s : Backend.table("schemes")) {
            JsonObject scheme = s.getAsJsonObject();
            if (Backend.str(scheme, "from_date").compareTo(today) > 0 || Backend.str(scheme, "to_date").compareTo(today) < 0) {
                continue;
            }
            for (JsonElement l : lines) {
                JsonObject line = l.getAsJsonObject();
                if (Backend.str(line, "product_id").equals(Backend.str(scheme, "product_id"))
                        && Backend.str(line, "p_form_id").equals(Backend.str(scheme, "p_form_id"))
                        && line.get("quantity").getAsInt() >= Integer.parseInt(Backend.str(scheme, "quantity"))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"scheme_id", "prod_id", "win_prod_name", "scheme_category", "scheme_type",
                            "win_quantity", "prize", "win_formation", "target_type", "card_amount_rs", "from_date",
                            "to_date", "product_id", "quantity", "p_form_id"}) {
                        row.addProperty(key, Backend.str(scheme, key));
                    }
                    order.add(row);
                    break;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("order", order);
        return answer("error", "data", data);
    }

    /**
     * Stores an order with its lines (rid "0": a self order, supplied by the orderer's reporting_to;
     * else supplied by the retailer's distributor), calls the ORDER_PLACED hooks, and answers with
     * the retailer's payment type and visit frequency.
     */
    static JsonObject placeOrder(Map<String, String> p) {
        JsonArray lines = products(p.get("products"));
        JsonObject user = Backend.find("users", "employee_id", p.get("emp_id"));
        String rid = p.getOrDefault("rid", "");
        JsonObject retailer = rid.equals("0") ? null : Backend.find("retailers", "rid", rid);
        if (lines.size() == 0 || user == null || (!rid.equals("0") && retailer == null)) {
            JsonObject answer = Backend.status("error", 201);
            answer.addProperty("message", lines.size() == 0 ? "No products" : "Unknown orderer or retailer");
            return answer;
        }
        JsonArray stored = new JsonArray();
        for (JsonElement l : lines) {
            JsonObject line = l.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("product_id", Backend.str(line, "product_id"));
            row.addProperty("quantity", line.get("quantity").getAsInt());
            row.addProperty("p_form_id", Backend.str(line, "p_form_id"));
            stored.add(row);
        }
        JsonObject order = new JsonObject();
        order.addProperty("sales_order_id", Backend.nextId("orders", "sales_order_id"));
        order.addProperty("emp_id", p.get("emp_id"));
        order.addProperty("status", Backend.str(user, "status"));
        order.addProperty("rid", rid);
        order.addProperty("supplier_id", retailer == null ? Backend.str(user, "reporting_to") : Backend.str(retailer, "distributor_id"));
        order.addProperty("date", LocalDate.now().toString());
        order.addProperty("time", now());
        order.addProperty("approval_status", "0");
        order.add("products", stored);
        Backend.table("orders").add(order);
        for (Consumer<JsonObject> hook : Backend.ORDER_PLACED) {
            hook.accept(order);
        }
        JsonObject pair = new JsonObject();
        pair.addProperty("payment_type", retailer == null ? "" : Backend.str(retailer, "payment_type"));
        pair.addProperty("frequency_of_visit", retailer == null ? "" : Backend.str(retailer, "frequency_of_visit"));
        JsonArray list = new JsonArray();
        list.add(pair);
        JsonObject data = new JsonObject();
        data.add("order", list);
        return answer("error", "data", data);
    }

    /** Stores the payment type and visit frequency on the retailer. */
    static JsonObject paymentFrequency(Map<String, String> p) {
        JsonObject retailer = Backend.find("retailers", "rid", p.get("rid"));
        if (retailer == null) {
            return Backend.status("error", 201);
        }
        retailer.addProperty("payment_type", p.getOrDefault("payment_type", ""));
        retailer.addProperty("frequency_of_visit", p.getOrDefault("frequency_of_visit", ""));
        return Backend.status("error", 200);
    }

    /** The posted products array (empty when missing or not an array). */
    static JsonArray products(String text) {
        try {
            JsonElement e = JsonParser.parseString(text == null ? "[]" : text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    static boolean shareRoute(String a, String b) {
        for (String route : routesOf(a)) {
            if (routesOf(b).contains(route)) {
                return true;
            }
        }
        return false;
    }

    static List<String> routesOf(String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement r : Backend.table("routes")) {
            JsonObject route = r.getAsJsonObject();
            for (JsonElement u : route.getAsJsonArray("users")) {
                if (u.getAsString().equals(userId)) {
                    ids.add(Backend.str(route, "route_id"));
                }
            }
        }
        return ids;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String now() {
        return LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    /** {key: 200, field: value}. */
    static JsonObject answer(String key, String field, JsonElement value) {
        JsonObject o = Backend.status(key, 200);
        o.add(field, value);
        return o;
    }
}
