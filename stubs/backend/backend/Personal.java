/*
 * Stand-in for the app's backend server: daily visits, expenses, leave and allocated targets.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Personal {
    static void register(Map<String, Backend.Tag> tags) {
        tags.put("daily_visit", Personal::dailyVisit);
        tags.put("view_expence", p -> list("success", "expense", rows("expenses", "emp_id", p.get("emp_id"))));
        tags.put("leave_view", p -> list("error", "leave", rows("leaves", "emp_id", p.get("emp_id"))));
        tags.put("ss_allocate_target", Personal::ssAllocateTarget);
    }

    /** The rows of a table whose field equals value, as copies. */
    static List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : Backend.table(table)) {
            if (Backend.str(row.getAsJsonObject(), field).equals(value)) {
                rows.add(row.getAsJsonObject().deepCopy());
            }
        }
        return rows;
    }

    /** {key: 200, data: {name: rows}}, or {key: 201, message} when there are no rows. */
    static JsonObject list(String key, String name, List<JsonObject> rows) {
        if (rows.isEmpty()) {
            JsonObject answer = Backend.status(key, 201);
            answer.addProperty("message", "No Data Found");
            return answer;
        }
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        JsonObject data = new JsonObject();
        data.add(name, array);
        JsonObject answer = Backend.status(key, 200);
        answer.add("data", data);
        return answer;
    }

    /**
     * The employee's visits without purchase (NPC, with their reason) and retailer orders (PC),
     * newest first; date "" gives all of them, a yyyy-MM-dd date only that day's.
     */
    static JsonObject dailyVisit(Map<String, String> p) {
        String empId = p.get("emp_id");
        String date = p.getOrDefault("date", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject visit : rows("visits", "emp_id", empId)) {
            rows.add(visitRow(visit, "NPC", Backend.str(visit, "reason")));
        }
        for (JsonObject order : rows("orders", "emp_id", empId)) {
            if (!Backend.str(order, "rid").equals("0")) {
                rows.add(visitRow(order, "PC", ""));
            }
        }
        rows.removeIf(row -> !date.isEmpty() && !Backend.str(row, "date").equals(date));
        rows.sort(Comparator.comparing((JsonObject row) -> Backend.str(row, "time")).reversed());
        rows.forEach(row -> row.remove("time"));
        return list("error", "visits", rows);
    }

    static JsonObject visitRow(JsonObject source, String type, String reason) {
        JsonObject user = Backend.find("users", "employee_id", Backend.str(source, "emp_id"));
        JsonObject retailer = Backend.find("retailers", "rid", Backend.str(source, "rid"));
        boolean npc = type.equals("NPC");
        JsonObject row = new JsonObject();
        row.addProperty("emp_id", Backend.str(source, "emp_id"));
        row.addProperty("emp_name", user == null ? "" : Backend.str(user, "owner_name"));
        row.addProperty("retailer_id", Backend.str(source, "rid"));
        row.addProperty("retailer_name", retailer == null ? "" : Backend.str(retailer, "shop_name"));
        row.addProperty("date", Backend.str(source, "date"));
        row.addProperty("time", Backend.str(source, "date") + " " + Backend.str(source, "time"));
        row.addProperty("type", type);
        row.addProperty("reason", reason);
        row.addProperty("npc", npc ? "1" : "0");
        row.addProperty("pc", npc ? "0" : "1");
        row.addProperty("vc", "1");
        row.addProperty("nvc", "0");
        row.addProperty("total_calls", "1");
        return row;
    }

    /**
     * The super stockist's targets, each with the quantity its distributor has ordered of its
     * category within its dates (Achive_target) and what is left of it (Remain_target).
     */
    static JsonObject ssAllocateTarget(Map<String, String> p) {
        List<JsonObject> targets = rows("targets", "ss_id", p.get("ss_id"));
        for (JsonObject target : targets) {
            JsonObject category = Backend.find("categories", "category_id", Backend.str(target, "cat_id"));
            JsonObject unit = Backend.find("products", "unit_id", Backend.str(target, "unit_id"));
            JsonObject distributor = Backend.find("users", "employee_id", Backend.str(target, "distributor_id"));
            int achieved = 0;
            for (JsonObject order : rows("orders", "emp_id", Backend.str(target, "distributor_id"))) {
                String date = Backend.str(order, "date");
                if (date.compareTo(Backend.str(target, "from_date")) < 0 || date.compareTo(Backend.str(target, "to_date")) > 0) {
                    continue;
                }
                for (JsonElement line : order.getAsJsonArray("products")) {
                    JsonObject product = Backend.find("products", "product_id", Backend.str(line.getAsJsonObject(), "product_id"));
                    if (product != null && Backend.str(product, "category_id").equals(Backend.str(target, "cat_id"))) {
                        achieved += line.getAsJsonObject().get("quantity").getAsInt();
                    }
                }
            }
            int quantity = Integer.parseInt(Backend.str(target, "quantity"));
            target.remove("ss_id");
            target.addProperty("category_name", category == null ? "" : Backend.str(category, "category_name"));
            target.addProperty("unit_name", unit == null ? "" : Backend.str(unit, "unit_name"));
            target.addProperty("distributor_name", distributor == null ? "" : Backend.str(distributor, "shop_name"));
            target.addProperty("Achive_target", String.valueOf(achieved));
            target.addProperty("Remain_target", String.valueOf(Math.max(quantity - achieved, 0)));
        }
        return list("success", "target", targets);
    }
}
