/*
 * Stand-in for the app's backend server: viewing, editing, receiving, accepting and dispatching orders, and notifications.
 */
package backend;

import java.util.Map;

class OrderFlow {
    static void register(Map<String, Backend.Tag> tags) {
    }
}
