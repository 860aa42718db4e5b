/*
 * Stand-in for the app's backend server: attendance and location tracking.
 */
package backend;

import java.util.Map;

class Attendance {
    static void register(Map<String, Backend.Tag> tags) {
    }
}
