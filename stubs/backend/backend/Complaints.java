/*
 * Stand-in for the app's backend server: product and service complaints.
 */
package backend;

import java.util.Map;

class Complaints {
    static void register(Map<String, Backend.Tag> tags) {
    }
}
