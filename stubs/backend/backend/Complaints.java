/*
 * Stand-in for the app's backend server: product and service complaints.
 * No tag of the app files complaints, so they come from seed/complaints.json: tables
 * product_complaints and service_complaints, rows {id, emp_id, insert_by, rid ("" = no party),
 * complaint_details, solved_status, solved_by} plus product_id and upload_photo (product) or
 * customer_type (service).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class Complaints {
    static void register(Map<String, Backend.Tag> tags) {
        tags.put("product_complaint_view", p -> view("product_complaints", p));
        tags.put("service_complaint_view", p -> view("service_complaints", p));
        tags.put("resolve_product_complain", p -> resolve("product_complaints", p));
        tags.put("resolve_service_complain", p -> resolve("service_complaints", p));
    }

    /**
     * 200 with the complaints of emp_id entered with insert_by, under data.scomplain_search; the app
     * shows retailer_id and product_id as they are, so they carry the party's and product's names
     * (retailer_id null when there is no party).
     */
    static JsonObject view(String table, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Backend.table(table)) {
            JsonObject c = e.getAsJsonObject();
            if (!Backend.str(c, "emp_id").equals(p.get("emp_id")) || !Backend.str(c, "insert_by").equals(p.get("insert_by"))) {
                continue;
            }
            JsonObject row = c.deepCopy();
            row.remove("rid");
            JsonObject retailer = Backend.find("retailers", "rid", Backend.str(c, "rid"));
            row.addProperty("retailer_id", retailer == null ? null : Backend.str(retailer, "shop_name"));
            if (c.has("product_id")) {
                row.addProperty("product_id", Backend.str(Backend.find("products", "product_id", Backend.str(c, "product_id")), "product_name"));
            }
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("scomplain_search", rows);
        JsonObject answer = Backend.status("error", 200);
        answer.add("data", data);
        return answer;
    }

    /** Marks complain_id solved by emp_id's name: success 200, or 201 for an unknown complaint. */
    static JsonObject resolve(String table, Map<String, String> p) {
        JsonObject complaint = Backend.find(table, "id", p.get("complain_id"));
        if (complaint == null) {
            JsonObject answer = Backend.status("success", 201);
            answer.addProperty("message", "Unknown complaint");
            return answer;
        }
        JsonObject user = Backend.find("users", "employee_id", p.get("emp_id"));
        complaint.addProperty("solved_status", "Solved");
        complaint.addProperty("solved_by", user == null ? "" : Backend.str(user, "owner_name"));
        return Backend.status("success", 200);
    }
}
