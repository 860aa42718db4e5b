/*
 * Stand-in for the app's backend server: schemes, their allocation, claims, spins and scratch cards.
 * Seed (seed/schemes.json): "schemes" (the rows check_scheme reads, plus names, codes and images) and
 * "scheme_cards" (the cards of the spin and scratch schemes: card_id, scheme_id, card_amount_rs,
 * card_remain_quantity). Written here: "scheme_allocations", one row per scheme taken for an order,
 * or per spin or scratch card an order earned: {"id","scheme_id","emp_id","rid","product_id",
 * "quantity","unit_id","order_id" ("" until the next order of that employee and retailer),"status"
 * ("0" allocated, "1" claimed, "2" dispatched, "4" delivered),"card_amount_rs" (amount won),
 * "card_id" (the card won, or the one a scratch row hides),"next_card_id" (first spin row of an
 * order: where the next spin lands)}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Schemes {
    static final String[] CATEGORIES = {"", "Product VS Product", "Product VS Article", "Spin Wheel", "Cash Back", "Scratch Card"};
    static final String[] TYPES = {"", "On The Spot", "Timeline"};
    static final Random RANDOM = new Random();

    static void register(Map<String, Backend.Tag> tags) {
        tags.put("view_all_scheme", Schemes::viewAll);
        tags.put("allocate_win_scheme", Schemes::allocate);
        tags.put("order_wise_scheme", Schemes::orderWise);
        tags.put("claim_order_scheme", p -> setStatus(p.get("scheme_id"), "1", "success"));
        tags.put("dispatch_order_scheme", p -> setStatus(p.get("scheme_id"), "2", "success"));
        tags.put("deliver_item", p -> setStatus(p.get("id"), "4", "error"));
        tags.put("Dcard_order_scheme", Schemes::spinData);
        tags.put("claim_digital_card", Schemes::claimSpin);
        tags.put("scratch_card_get", Schemes::scratchData);
        tags.put("claim_scratch_card", Schemes::claimScratch);
        tags.put("retailer_claimed_scheme", Schemes::claimed);
        Backend.ORDER_PLACED.add(Schemes::orderPlaced);
    }

    /** Every seeded scheme, with its products' names, units and images. */
    static JsonObject viewAll(Map<String, String> p) {
        JsonArray items = new JsonArray();
        for (JsonElement s : Backend.table("schemes")) {
            JsonObject scheme = s.getAsJsonObject();
            String cat = Backend.str(scheme, "scheme_category");
            int remain = 0;
            for (JsonObject card : cards(Backend.str(scheme, "scheme_id"))) {
                remain += Integer.parseInt(Backend.str(card, "card_remain_quantity"));
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", Backend.str(scheme, "scheme_id"));
            item.addProperty("scheme_code", Backend.str(scheme, "scheme_code"));
            item.addProperty("scheme_type_id", Backend.str(scheme, "scheme_type"));
            item.addProperty("scheme_type_name", TYPES[Integer.parseInt(Backend.str(scheme, "scheme_type"))]);
            item.addProperty("scheme_cat_id", cat);
            item.addProperty("scheme_cat_name", CATEGORIES[Integer.parseInt(cat)]);
            item.addProperty("name", Backend.str(scheme, "name"));
            item.addProperty("description", Backend.str(scheme, "description"));
            item.addProperty("target_product", product(scheme, "product_id", "product_name"));
            item.addProperty("target_product_id", Backend.str(scheme, "product_id"));
            item.addProperty("target_formation", unitName(Backend.str(scheme, "p_form_id")));
            item.addProperty("target_formation_id", Backend.str(scheme, "p_form_id"));
            item.addProperty("win_product", Backend.str(scheme, "win_prod_name"));
            item.addProperty("win_product_id", Backend.str(scheme, "prod_id"));
            item.addProperty("win_formation_id", Backend.str(scheme, "win_formation_id"));
            item.addProperty("win_formation", Backend.str(scheme, "win_formation"));
            item.addProperty("target_type", Backend.str(scheme, "target_type"));
            item.addProperty("target_quantity", Backend.str(scheme, "quantity"));
            item.addProperty("win_quantity", Backend.str(scheme, "win_quantity"));
            item.addProperty("formation_id", Backend.str(scheme, "p_form_id"));
            item.addProperty("prize", Backend.str(scheme, "prize"));
            item.addProperty("from_date", Backend.str(scheme, "from_date"));
            item.addProperty("to_date", Backend.str(scheme, "to_date"));
            item.addProperty("status", "1");
            item.addProperty("card_remain_quantity", cat.equals("3") || cat.equals("5") ? String.valueOf(remain) : "");
            item.addProperty("target_product_img", product(scheme, "product_id", "product_image"));
            item.addProperty("win_product_img", winImage(scheme));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return Orders.answer("error", "data", data);
    }

    /**
     * Stores a scheme taken at order time for this employee and retailer, once while no order has
     * taken it; the next order they place takes it (see orderPlaced).
     */
    static JsonObject allocate(Map<String, String> p) {
        String schemeId = trim(p.get("scheme_id")), empId = trim(p.get("emp_id")), rid = rid(p.get("rid"));
        if (scheme(schemeId) == null || Backend.find("users", "employee_id", empId) == null) {
            return Backend.status("error", 201);
        }
        JsonObject row = null;
        for (JsonObject a : allocations()) {
            if (Backend.str(a, "scheme_id").equals(schemeId) && Backend.str(a, "emp_id").equals(empId)
                    && Backend.str(a, "rid").equals(rid) && Backend.str(a, "order_id").isEmpty()) {
                row = a;
            }
        }
        if (row == null) {
            row = allocation(schemeId, empId, rid, "");
            Backend.table("scheme_allocations").add(row);
        }
        row.addProperty("product_id", trim(p.get("product_id")));
        row.addProperty("quantity", trim(p.get("total_qty")));
        row.addProperty("unit_id", trim(p.get("p_form_id")));
        return Backend.status("error", 200);
    }

    /**
     * A placed order takes the pending allocations of its employee and retailer, then gets one row
     * per spin or scratch card (one per multiple of the target quantity) and one per cash back of
     * the spin, cash-back and scratch schemes it qualifies for, as check_scheme counts them.
     */
    static void orderPlaced(JsonObject order) {
        String orderId = Backend.str(order, "sales_order_id"), empId = Backend.str(order, "emp_id"), rid = rid(Backend.str(order, "rid"));
        for (JsonObject a : allocations()) {
            if (Backend.str(a, "emp_id").equals(empId) && Backend.str(a, "rid").equals(rid) && Backend.str(a, "order_id").isEmpty()) {
                a.addProperty("order_id", orderId);
            }
        }
        String today = LocalDate.now().toString();
        for (JsonElement s : Backend.table("schemes")) {
            JsonObject scheme = s.getAsJsonObject();
            String cat = Backend.str(scheme, "scheme_category");
            if (!(cat.equals("3") || cat.equals("4") || cat.equals("5")) || Backend.str(scheme, "from_date").compareTo(today) > 0
                    || Backend.str(scheme, "to_date").compareTo(today) < 0) {
                continue;
            }
            int target = Integer.parseInt(Backend.str(scheme, "quantity"));
            for (JsonElement l : order.getAsJsonArray("products")) {
                JsonObject line = l.getAsJsonObject();
                int quantity = line.get("quantity").getAsInt();
                if (!Backend.str(line, "product_id").equals(Backend.str(scheme, "product_id"))
                        || !Backend.str(line, "p_form_id").equals(Backend.str(scheme, "p_form_id")) || quantity < target) {
                    continue;
                }
                int earned = cat.equals("4") ? 1 : quantity / target;
                for (JsonObject a : allocations()) {
                    if (Backend.str(a, "order_id").equals(orderId) && Backend.str(a, "scheme_id").equals(Backend.str(scheme, "scheme_id"))) {
                        earned--;
                    }
                }
                for (int i = 0; i < earned; i++) {
                    JsonObject row = allocation(Backend.str(scheme, "scheme_id"), empId, rid, orderId);
                    row.addProperty("product_id", Backend.str(line, "product_id"));
                    row.addProperty("quantity", String.valueOf(quantity));
                    row.addProperty("unit_id", Backend.str(line, "p_form_id"));
                    Backend.table("scheme_allocations").add(row);
                }
                break;
            }
        }
    }

    /** The allocations of an order, each with its scheme's details. */
    static JsonObject orderWise(Map<String, String> p) {
        JsonArray ows = new JsonArray();
        for (JsonObject a : allocations()) {
            if (!Backend.str(a, "order_id").equals(trim(p.get("order_id")))) {
                continue;
            }
            JsonObject scheme = scheme(Backend.str(a, "scheme_id"));
            String cat = Backend.str(scheme, "scheme_category");
            JsonObject row = new JsonObject();
            row.addProperty("id", Backend.str(a, "id"));
            row.addProperty("allocate_scheme_id", Backend.str(a, "id"));
            row.addProperty("scheme_id", Backend.str(scheme, "scheme_id"));
            row.addProperty("win_prod_id", Backend.str(scheme, "prod_id"));
            row.addProperty("win_prod_name", Backend.str(scheme, "win_prod_name"));
            row.addProperty("target_prod_id", Backend.str(scheme, "product_id"));
            row.addProperty("target_prod_name", product(scheme, "product_id", "product_name"));
            row.addProperty("target_unit_id", Backend.str(scheme, "p_form_id"));
            row.addProperty("target_unit", unitName(Backend.str(scheme, "p_form_id")));
            row.addProperty("win_unit_id", Backend.str(scheme, "win_formation_id"));
            row.addProperty("win_unit", Backend.str(scheme, "win_formation"));
            row.addProperty("scheme_category", cat);
            row.addProperty("scheme_category_name", CATEGORIES[Integer.parseInt(cat)]);
            row.addProperty("scheme_type", Backend.str(scheme, "scheme_type"));
            row.addProperty("target_quantity", Backend.str(scheme, "quantity"));
            row.addProperty("win_quantity", Backend.str(scheme, "win_quantity"));
            row.addProperty("prize", Backend.str(scheme, "prize"));
            row.addProperty("target_type", Backend.str(scheme, "target_type"));
            row.addProperty("card_amount_rs", cat.equals("4") ? Backend.str(scheme, "card_amount_rs") : won(a));
            row.addProperty("from_date", Backend.str(scheme, "from_date"));
            row.addProperty("to_date", Backend.str(scheme, "to_date"));
            row.addProperty("status", Backend.str(a, "status"));
            row.addProperty("target_prod_img", product(scheme, "product_id", "product_image"));
            row.addProperty("win_prod_img", winImage(scheme));
            row.addProperty("scheme_code", Backend.str(scheme, "scheme_code"));
            ows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("ows", ows);
        return Orders.answer("success", "data", data);
    }

    /** Sets an allocation's status: claimed, dispatched or delivered. */
    static JsonObject setStatus(String id, String status, String key) {
        JsonObject a = Backend.find("scheme_allocations", "id", trim(id));
        if (a == null) {
            return Backend.status(key, 201);
        }
        a.addProperty("status", status);
        return Backend.status(key, 200);
    }

    /**
     * The wheel of a spin row's scheme (its cards) and the order's spins so far, with the amount the
     * next spin lands on, chosen among the cards left and kept until that spin is recorded.
     */
    static JsonObject spinData(Map<String, String> p) {
        JsonObject a = Backend.find("scheme_allocations", "id", trim(p.get("allocate_scheme_id")));
        List<JsonObject> cards = a == null ? new ArrayList<>() : cards(Backend.str(a, "scheme_id"));
        if (cards.isEmpty()) {
            return Backend.status("success", 201);
        }
        List<JsonObject> group = group(a);
        JsonObject first = group.get(0);
        JsonObject next = Backend.find("scheme_cards", "card_id", Backend.str(first, "next_card_id"));
        if (next == null || !cards.contains(next)) {
            next = pick(cards);
            first.addProperty("next_card_id", Backend.str(next, "card_id"));
        }
        JsonObject claim = claimCard(group);
        claim.addProperty("spin_win_amount", Backend.str(next, "card_amount_rs"));
        return cardData(cards, claim);
    }

    /** Records a spin: the next spin row of the order gets the landed card's amount. */
    static JsonObject claimSpin(Map<String, String> p) {
        JsonObject a = Backend.find("scheme_allocations", "id", trim(p.get("allocate_scheme_id")));
        JsonObject card = Backend.find("scheme_cards", "card_id", trim(p.get("scheme_id")));
        if (a == null || card == null) {
            return Backend.status("success", 201);
        }
        List<JsonObject> group = group(a);
        for (JsonObject row : group) {
            if (Backend.str(row, "status").equals("0")) {
                win(row, card);
                group.get(0).remove("next_card_id");
                return Backend.status("success", 200);
            }
        }
        return Backend.status("success", 201);
    }

    /**
     * The order's scratch cards not yet scratched (each card's id is its row's id; its amount is
     * drawn from the scheme's cards once and kept) and the claims so far.
     */
    static JsonObject scratchData(Map<String, String> p) {
        JsonObject a = Backend.find("scheme_allocations", "id", trim(p.get("allocate_scheme_id")));
        if (a == null) {
            return Backend.status("success", 201);
        }
        List<JsonObject> group = group(a);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject row : group) {
            if (Backend.str(row, "status").equals("0")) {
                if (!row.has("card_id")) {
                    row.addProperty("card_id", Backend.str(pick(cards(Backend.str(row, "scheme_id"))), "card_id"));
                }
                JsonObject card = new JsonObject();
                card.addProperty("card_id", Backend.str(row, "id"));
                card.addProperty("card_amount_rs", Backend.str(Backend.find("scheme_cards", "card_id", Backend.str(row, "card_id")), "card_amount_rs"));
                card.addProperty("card_remain_quantity", "1");
                shown.add(card);
            }
        }
        JsonObject claim = claimCard(group);
        claim.addProperty("spin_win_amount", "");
        return cardData(shown, claim);
    }

    /** Claims a scratched card: its row gets the card's amount. */
    static JsonObject claimScratch(Map<String, String> p) {
        JsonObject row = Backend.find("scheme_allocations", "id", trim(p.get("scheme_id")));
        if (row == null || !Backend.str(row, "status").equals("0") || !row.has("card_id")) {
            return Backend.status("success", 201);
        }
        win(row, Backend.find("scheme_cards", "card_id", Backend.str(row, "card_id")));
        return Backend.status("success", 200);
    }

    /** The claimed schemes (status other than "0") of the retailers on the employee's routes or supplied by them. */
    static JsonObject claimed(Map<String, String> p) {
        String empId = trim(p.get("emp_id"));
        List<String> routes = Orders.routesOf(empId);
        JsonArray list = new JsonArray();
        for (JsonObject a : allocations()) {
            JsonObject retailer = Backend.find("retailers", "rid", Backend.str(a, "rid"));
            if (retailer == null || Backend.str(a, "status").equals("0") || !(routes.contains(Backend.str(retailer, "route_id"))
                    || Backend.str(retailer, "distributor_id").equals(empId))) {
                continue;
            }
            JsonObject scheme = scheme(Backend.str(a, "scheme_id"));
            String cat = Backend.str(scheme, "scheme_category");
            JsonObject row = new JsonObject();
            row.addProperty("id", Backend.str(a, "id"));
            row.addProperty("scheme_id", Backend.str(scheme, "scheme_id"));
            row.addProperty("retailer_owner_name", Backend.str(retailer, "owner_name"));
            row.addProperty("retailer_shop_name", Backend.str(retailer, "shop_name"));
            row.addProperty("scheme_name", Backend.str(scheme, "name"));
            row.addProperty("status", Backend.str(a, "status"));
            row.addProperty("scheme_desc", Backend.str(scheme, "description"));
            row.addProperty("scheme_cat", CATEGORIES[Integer.parseInt(cat)]);
            row.addProperty("scheme_cat_id", cat);
            row.addProperty("scheme_type", TYPES[Integer.parseInt(Backend.str(scheme, "scheme_type"))]);
            row.addProperty("target_product", product(scheme, "product_id", "product_name"));
            row.addProperty("target_qty", Backend.str(scheme, "quantity"));
            row.addProperty("target_unit", unitName(Backend.str(scheme, "p_form_id")));
            row.addProperty("win_product", Backend.str(scheme, "win_prod_name"));
            row.addProperty("win_qty", Backend.str(scheme, "win_quantity"));
            row.addProperty("win_unit", Backend.str(scheme, "win_formation"));
            row.addProperty("prize", cat.equals("3") || cat.equals("5") ? won(a) : Backend.str(scheme, "prize"));
            row.addProperty("from_date", Backend.str(scheme, "from_date"));
            row.addProperty("to_date", Backend.str(scheme, "to_date"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("scheme", list);
        return Orders.answer("error", "data", data);
    }

    static JsonObject allocation(String schemeId, String empId, String rid, String orderId) {
        JsonObject row = new JsonObject();
        row.addProperty("id", Backend.nextId("scheme_allocations", "id"));
        row.addProperty("scheme_id", schemeId);
        row.addProperty("emp_id", empId);
        row.addProperty("rid", rid);
        row.addProperty("order_id", orderId);
        row.addProperty("status", "0");
        row.addProperty("card_amount_rs", "");
        return row;
    }

    static List<JsonObject> allocations() {
        List<JsonObject> rows = new ArrayList<>();
        Backend.table("scheme_allocations").forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    /** The rows of the allocation's order in its scheme category (the app counts spins and cards so). */
    static List<JsonObject> group(JsonObject a) {
        String cat = Backend.str(scheme(Backend.str(a, "scheme_id")), "scheme_category");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : allocations()) {
            if (Backend.str(row, "order_id").equals(Backend.str(a, "order_id"))
                    && Backend.str(scheme(Backend.str(row, "scheme_id")), "scheme_category").equals(cat)) {
                rows.add(row);
            }
        }
        return rows;
    }

    static List<JsonObject> cards(String schemeId) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement c : Backend.table("scheme_cards")) {
            if (Backend.str(c.getAsJsonObject(), "scheme_id").equals(schemeId)) {
                cards.add(c.getAsJsonObject());
            }
        }
        return cards;
    }

    /** A random card among those with some left (any card when none has). */
    static JsonObject pick(List<JsonObject> cards) {
        List<JsonObject> left = new ArrayList<>();
        for (JsonObject card : cards) {
            if (Integer.parseInt(Backend.str(card, "card_remain_quantity")) > 0) {
                left.add(card);
            }
        }
        List<JsonObject> from = left.isEmpty() ? cards : left;
        return from.get(RANDOM.nextInt(from.size()));
    }

    static void win(JsonObject row, JsonObject card) {
        row.addProperty("status", "1");
        row.addProperty("card_id", Backend.str(card, "card_id"));
        row.addProperty("card_amount_rs", Backend.str(card, "card_amount_rs"));
        card.addProperty("card_remain_quantity", String.valueOf(Math.max(0, Integer.parseInt(Backend.str(card, "card_remain_quantity")) - 1)));
    }

    /** {claim_card_count, card_t_amount} of the claimed rows of a group. */
    static JsonObject claimCard(List<JsonObject> group) {
        int count = 0, total = 0;
        for (JsonObject row : group) {
            if (Backend.str(row, "status").equals("1")) {
                count++;
                total += Integer.parseInt(won(row));
            }
        }
        JsonObject claim = new JsonObject();
        claim.addProperty("claim_card_count", String.valueOf(count));
        claim.addProperty("card_t_amount", String.valueOf(total));
        return claim;
    }

    /** {"success":200,"data":{"card":[{scheme_id (the card's id),card_amount_rs,card_remain_quantity}],"claim_card":[claim]}}. */
    static JsonObject cardData(List<JsonObject> cards, JsonObject claim) {
        JsonArray card = new JsonArray();
        for (JsonObject c : cards) {
            JsonObject item = new JsonObject();
            item.addProperty("scheme_id", Backend.str(c, "card_id"));
            item.addProperty("card_amount_rs", Backend.str(c, "card_amount_rs"));
            item.addProperty("card_remain_quantity", Backend.str(c, "card_remain_quantity"));
            card.add(item);
        }
        JsonArray claims = new JsonArray();
        claims.add(claim);
        JsonObject data = new JsonObject();
        data.add("card", card);
        data.add("claim_card", claims);
        return Orders.answer("success", "data", data);
    }

    static String won(JsonObject a) {
        return Backend.str(a, "card_amount_rs").isEmpty() ? "0" : Backend.str(a, "card_amount_rs");
    }

    static JsonObject scheme(String id) {
        return Backend.find("schemes", "scheme_id", id);
    }

    /** A field of the scheme's product named by idField ("" when none). */
    static String product(JsonObject scheme, String idField, String field) {
        JsonObject product = Backend.find("products", "product_id", Backend.str(scheme, idField));
        return product == null ? "" : Backend.str(product, field);
    }

    /** The win product's image, or the scheme's own (an article's). */
    static String winImage(JsonObject scheme) {
        return scheme.has("win_product_img") ? Backend.str(scheme, "win_product_img") : product(scheme, "prod_id", "product_image");
    }

    static String unitName(String unitId) {
        JsonObject product = Backend.find("products", "unit_id", unitId);
        return product == null ? "" : Backend.str(product, "unit_name");
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** A retailer id, "0" for a self order (sent "0" or ""). */
    static String rid(String rid) {
        return trim(rid).isEmpty() ? "0" : trim(rid);
    }
}
