/*
 * Stand-in for the app's backend server: users and login.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

class Users {
    static void register(Map<String, Backend.Tag> tags) {
        tags.put("login", Users::login);
    }

    /** 200 with the user object (without its password) for a right username and password. */
    static JsonObject login(Map<String, String> p) {
        JsonObject user = Backend.find("users", "username", p.get("username"));
        if (user == null || !Backend.str(user, "password").equals(p.get("password"))) {
            JsonObject answer = Backend.status("error", 201);
            answer.addProperty("error_msg", "Invalid username or password");
            return answer;
        }
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        JsonObject answer = Backend.status("error", 200);
        answer.add("user", shown);
        return answer;
    }
}
