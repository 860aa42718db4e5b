/*
 * Stand-in for the app's backend server: stock, stock movements and stock surveys.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

class Stock {
    static void register(Map<String, Backend.Tag> tags) {
        tags.put("current_stock", Stock::currentStock);
        tags.put("today_stock_data", Stock::todayStockData);
        tags.put("distributor_view", Stock::distributorView);
        tags.put("distributor_route", Stock::distributorRoute);
        tags.put("distributor_stock_survey", Stock::distributorStockSurvey);
        tags.put("retailer_stock_survey", Stock::retailerStockSurvey);
        tags.put("stock_survey_view", Stock::stockSurveyView);
    }

    /** The user's stock per category and product; a product the user has no stock row for gets null. */
    static JsonObject currentStock(Map<String, String> p) {
        JsonArray categories = new JsonArray();
        for (JsonElement c : Backend.table("categories")) {
            JsonObject category = c.getAsJsonObject();
            JsonArray products = new JsonArray();
            for (JsonElement e : Backend.table("products")) {
                JsonObject product = e.getAsJsonObject();
                if (!Backend.str(product, "category_id").equals(Backend.str(category, "category_id"))) {
                    continue;
                }
                JsonObject stock = stockRow(p.get("emp_id"), Backend.str(product, "product_id"));
                JsonObject row = new JsonObject();
                row.addProperty("product_id", Backend.str(product, "product_id"));
                row.addProperty("product_name", Backend.str(product, "product_name"));
                row.addProperty("stock", stock == null ? null : Backend.str(stock, "quantity"));
                row.addProperty("p_form_name", Backend.str(product, "p_form_name"));
                row.addProperty("p_form_id", Backend.str(product, "p_form_id"));
                products.add(row);
            }
            JsonObject row = new JsonObject();
            row.addProperty("category_id", Backend.str(category, "category_id"));
            row.addProperty("category_name", Backend.str(category, "category_name"));
            row.add("product", products);
            categories.add(row);
        }
        return answer("error", "category", categories);
    }

    /** The user's stock row of a product, or null. */
    static JsonObject stockRow(String empId, String productId) {
        for (JsonElement e : Backend.table("stock")) {
            JsonObject row = e.getAsJsonObject();
            if (Backend.str(row, "emp_id").equals(empId) && Backend.str(row, "product_id").equals(productId)) {
                return row;
            }
        }
        return null;
    }

    /** Today's stock moves of the user (ds_id); seeded moves may carry the date "today". */
    static JsonObject todayStockData(Map<String, String> p) {
        String today = LocalDate.now().toString();
        JsonArray moves = new JsonArray();
        for (JsonElement e : Backend.table("stock_moves")) {
            JsonObject move = e.getAsJsonObject();
            String date = Backend.str(move, "date").replace("today", today);
            if (!Backend.str(move, "emp_id").equals(p.get("ds_id")) || !date.equals(today)) {
                continue;
            }
            JsonObject product = Backend.find("products", "product_id", Backend.str(move, "product_id"));
            JsonObject unit = Backend.find("products", "unit_id", Backend.str(move, "unit_id"));
            JsonObject row = new JsonObject();
            row.addProperty("product_id", Backend.str(move, "product_id"));
            row.addProperty("product_name", Backend.str(product, "product_name"));
            row.addProperty("quantity", Backend.str(move, "quantity"));
            row.addProperty("uid", Backend.str(move, "unit_id"));
            row.addProperty("unit_name", Backend.str(unit == null ? product : unit, "unit_name"));
            row.addProperty("stock_for", Backend.str(move, "party"));
            row.addProperty("stock_type", Backend.str(move, "stock_type"));
            moves.add(row);
        }
        return answer("success", "op_stock", moves);
    }

    /** Every distributor (status "1" user). */
    static JsonObject distributorView(Map<String, String> p) {
        JsonArray distributors = new JsonArray();
        for (JsonElement e : Backend.table("users")) {
            JsonObject user = e.getAsJsonObject();
            if (Backend.str(user, "status").equals("1")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Backend.str(user, "employee_id"));
                row.addProperty("shop_name", Backend.str(user, "shop_name"));
                row.addProperty("owner_name", Backend.str(user, "owner_name"));
                distributors.add(row);
            }
        }
        return answer("error", "distributor", distributors);
    }

    /** The routes the distributor (id) is on. */
    static JsonObject distributorRoute(Map<String, String> p) {
        JsonArray routes = new JsonArray();
        for (JsonElement e : Backend.table("routes")) {
            JsonObject route = e.getAsJsonObject();
            if (route.getAsJsonArray("users").toString().contains("\"" + p.get("id") + "\"")) {
                JsonObject row = new JsonObject();
                row.addProperty("r_id", Backend.str(route, "route_id"));
                row.addProperty("route", Backend.str(route, "route_name"));
                routes.add(row);
            }
        }
        return answer("error", "di_route", routes);
    }

    /** Stores a distributor survey (the distributor comes as retailer_id); no distributor or no line is refused. */
    static JsonObject distributorStockSurvey(Map<String, String> p) {
        JsonArray products = JsonParser.parseString(p.getOrDefault("products", "[]")).getAsJsonArray();
        if (p.getOrDefault("retailer_id", "").isEmpty() || products.isEmpty()) {
            return refused("Please select a distributor and enter a quantity");
        }
        JsonObject survey = new JsonObject();
        survey.addProperty("id", Backend.nextId("distributor_stock_surveys", "id"));
        survey.addProperty("emp_id", p.get("emp_id"));
        survey.addProperty("distributor_id", p.get("retailer_id"));
        survey.addProperty("date", LocalDate.now().toString());
        survey.add("products", products);
        Backend.table("distributor_stock_surveys").add(survey);
        return Backend.status("error", 200);
    }

    /** Stores a retailer survey; a line without status "1" is stored as "0"; no retailer or no product on is refused. */
    static JsonObject retailerStockSurvey(Map<String, String> p) {
        JsonArray products = new JsonArray();
        boolean anyOn = false;
        for (JsonElement e : JsonParser.parseString(p.getOrDefault("products", "[]")).getAsJsonArray()) {
            JsonObject line = new JsonObject();
            line.addProperty("product_id", Backend.str(e.getAsJsonObject(), "product_id"));
            line.addProperty("status", Backend.str(e.getAsJsonObject(), "status").equals("1") ? "1" : "0");
            anyOn |= Backend.str(line, "status").equals("1");
            products.add(line);
        }
        if (p.getOrDefault("retailer_id", "").isEmpty() || !anyOn) {
            return refused("Please select a retailer and a product");
        }
        JsonObject survey = new JsonObject();
        survey.addProperty("id", Backend.nextId("retailer_stock_surveys", "id"));
        survey.addProperty("emp_id", p.get("emp_id"));
        survey.addProperty("retailer_id", p.get("retailer_id"));
        survey.addProperty("date", LocalDate.now().toString());
        survey.add("products", products);
        Backend.table("retailer_stock_surveys").add(survey);
        return Backend.status("error", 200);
    }

    /** The user's surveys: one parent per distributor and per retailer, with every line as a child. */
    static JsonObject stockSurveyView(Map<String, String> p) {
        String taker = Backend.str(Backend.find("users", "employee_id", p.get("emp_id")), "owner_name");
        Map<String, JsonObject> distributors = new LinkedHashMap<>();
        JsonArray distributorLines = new JsonArray();
        for (JsonElement e : Backend.table("distributor_stock_surveys")) {
            JsonObject survey = e.getAsJsonObject();
            if (!Backend.str(survey, "emp_id").equals(p.get("emp_id"))) {
                continue;
            }
            String id = Backend.str(survey, "distributor_id");
            JsonObject parent = new JsonObject();
            parent.addProperty("distributor_id", id);
            parent.addProperty("distributor_name", Backend.str(Backend.find("users", "employee_id", id), "shop_name"));
            parent.addProperty("taken_by", taker);
            distributors.putIfAbsent(id, parent);
            for (JsonElement l : survey.getAsJsonArray("products")) {
                JsonObject line = l.getAsJsonObject();
                JsonObject product = Backend.find("products", "product_id", Backend.str(line, "product_id"));
                JsonObject unit = Backend.find("products", "unit_id", Backend.str(line, "unit"));
                JsonObject child = new JsonObject();
                child.addProperty("distributor_id", id);
                child.addProperty("product_name", Backend.str(product, "product_name"));
                child.addProperty("quantity", Backend.str(line, "quantity"));
                child.addProperty("unit", Backend.str(unit == null ? product : unit, "unit_name"));
                child.addProperty("survey_date", Backend.str(survey, "date"));
                distributorLines.add(child);
            }
        }
        Map<String, JsonObject> retailers = new LinkedHashMap<>();
        JsonArray retailerLines = new JsonArray();
        for (JsonElement e : Backend.table("retailer_stock_surveys")) {
            JsonObject survey = e.getAsJsonObject();
            if (!Backend.str(survey, "emp_id").equals(p.get("emp_id"))) {
                continue;
            }
            String id = Backend.str(survey, "retailer_id");
            JsonObject parent = new JsonObject();
            parent.addProperty("retailer_id", id);
            parent.addProperty("retailer_name", Backend.str(Backend.find("retailers", "rid", id), "shop_name"));
            parent.addProperty("employee_name", taker);
            retailers.putIfAbsent(id, parent);
            for (JsonElement l : survey.getAsJsonArray("products")) {
                JsonObject line = l.getAsJsonObject();
                JsonObject child = new JsonObject();
                child.addProperty("retailer_id", id);
                child.addProperty("id", Backend.str(survey, "id"));
                child.addProperty("survey_date", Backend.str(survey, "date"));
                child.addProperty("product_name", Backend.str(Backend.find("products", "product_id", Backend.str(line, "product_id")), "product_name"));
                child.addProperty("status", Backend.str(line, "status").equals("1") ? "Available" : "Not Available");
                retailerLines.add(child);
            }
        }
        JsonObject data = new JsonObject();
        data.add("distributor", array(distributors));
        data.add("distributor_child", distributorLines);
        data.add("retailer", array(retailers));
        data.add("retailer_child", retailerLines);
        JsonObject answer = Backend.status("error", 200);
        answer.add("data", data);
        return answer;
    }

    static JsonArray array(Map<String, JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.values().forEach(array::add);
        return array;
    }

    /** {statusKey: 200, "data": {listKey: rows}}. */
    static JsonObject answer(String statusKey, String listKey, JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add(listKey, rows);
        JsonObject answer = Backend.status(statusKey, 200);
        answer.add("data", data);
        return answer;
    }

    static JsonObject refused(String message) {
        JsonObject answer = Backend.status("error", 201);
        answer.addProperty("message", message);
        return answer;
    }
}
