/*
 * Stand-in for the app's backend server: attendance and location tracking.
 * Table "attendance": one row per employee and day {"emp_id","date" (yyyy-MM-dd),"punch_in_time",
 * "break_in_time","break_out_time","punch_out_time","work_hour"} (times HH:mm:ss, absent until set).
 * Table "tracks": each posted position {"emp_id","latitude","longitude","time"}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public class Attendance {
    /** The server's clock for "today" and "now" (tests may set another one). */
    public static Clock clock = Clock.systemDefaultZone();

    static void register(Map<String, Backend.Tag> tags) {
        tags.put("attendance_management", Attendance::attendanceManagement);
        tags.put("punch_in", Attendance::punchIn);
        tags.put("break_in", p -> breakEvent(p, "break_in_time"));
        tags.put("break_out", p -> breakEvent(p, "break_out_time"));
        tags.put("punch_out", Attendance::punchOut);
        tags.put("location_sync", Attendance::locationSync);
    }

    /** Today's row of the employee, or null. */
    static JsonObject today(String empId) {
        String date = LocalDate.now(clock).toString();
        for (JsonElement e : Backend.table("attendance")) {
            JsonObject row = e.getAsJsonObject();
            if (Backend.str(row, "emp_id").equals(empId) && Backend.str(row, "date").equals(date)) {
                return row;
            }
        }
        return null;
    }

    static String now() {
        return LocalTime.now(clock).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    static JsonObject answer(int code, String message) {
        JsonObject answer = Backend.status("success", code);
        answer.addProperty("message", message);
        return answer;
    }

    /**
     * 200 with the punch-in item (punch in, work hours) and the punch-out item (punch out, JSON null
     * until set); 1 when there is no attendance today.
     */
    static JsonObject attendanceManagement(Map<String, String> p) {
        JsonObject row = today(p.get("emp_id"));
        if (row == null) {
            return answer(1, "No attendance today");
        }
        JsonObject in = new JsonObject();
        in.addProperty("punch_in_time", Backend.str(row, "punch_in_time"));
        in.addProperty("work_hour", Backend.str(row, "work_hour"));
        JsonObject out = new JsonObject();
        out.add("punch_out_time", row.has("punch_out_time") ? row.get("punch_out_time") : JsonNull.INSTANCE);
        JsonArray items = new JsonArray();
        items.add(in);
        items.add(out);
        JsonObject answer = answer(200, "Today's attendance");
        answer.add("items", items);
        return answer;
    }

    /** 200 with the new row when there is no punch in today, else 201. */
    static JsonObject punchIn(Map<String, String> p) {
        if (today(p.get("emp_id")) != null) {
            return answer(201, "You have already punched in today");
        }
        JsonObject row = new JsonObject();
        row.addProperty("emp_id", p.get("emp_id"));
        row.addProperty("date", LocalDate.now(clock).toString());
        row.addProperty("punch_in_time", now());
        Backend.table("attendance").add(row);
        JsonArray items = new JsonArray();
        items.add(row);
        JsonObject answer = answer(200, "Successfully punched in");
        answer.add("items", items);
        return answer;
    }

    /** Break in (after punch in) or break out (after break in): once a day, before punch out. */
    static JsonObject breakEvent(Map<String, String> p, String field) {
        JsonObject row = today(p.get("emp_id"));
        if (row == null) {
            return answer(201, "Please punch in first");
        }
        if (row.has("punch_out_time")) {
            return answer(201, "You have already punched out today");
        }
        if (field.equals("break_out_time") && !row.has("break_in_time")) {
            return answer(201, "Please break in first");
        }
        if (row.has(field)) {
            return answer(201, field.equals("break_in_time") ? "You have already taken your break" : "You have already ended your break");
        }
        row.addProperty(field, now());
        return answer(200, field.equals("break_in_time") ? "Break In Success" : "Break Out Success");
    }

    /** 201 without punch in (or after punch out), 202 without both breaks, else 200 with work_hour. */
    static JsonObject punchOut(Map<String, String> p) {
        JsonObject row = today(p.get("emp_id"));
        if (row == null) {
            return answer(201, "Please punch in first");
        }
        if (row.has("punch_out_time")) {
            return answer(201, "You have already punched out today");
        }
        if (!row.has("break_in_time") || !row.has("break_out_time")) {
            return answer(202, "Please take your break first");
        }
        String out = now();
        Duration worked = Duration.between(time(row, "punch_in_time"), LocalTime.parse(out))
                .minus(Duration.between(time(row, "break_in_time"), time(row, "break_out_time")));
        long s = worked.getSeconds();
        row.addProperty("punch_out_time", out);
        row.addProperty("work_hour", String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60));
        JsonArray items = new JsonArray();
        items.add(row);
        JsonObject answer = answer(200, "Successfully punched out");
        answer.add("items", items);
        return answer;
    }

    static LocalTime time(JsonObject row, String field) {
        return LocalTime.parse(Backend.str(row, field));
    }

    /** Stores the posted position in "tracks". */
    static JsonObject locationSync(Map<String, String> p) {
        JsonObject track = new JsonObject();
        for (String field : new String[]{"emp_id", "latitude", "longitude", "time"}) {
            track.addProperty(field, p.get(field));
        }
        Backend.table("tracks").add(track);
        return Backend.status("success", 200);
    }
}
