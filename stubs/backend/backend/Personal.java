/*
 * Stand-in for the app's backend server: daily visits, expenses, leave and allocated targets.
 */
package backend;

import java.util.Map;

class Personal {
    static void register(Map<String, Backend.Tag> tags) {
    }
}
