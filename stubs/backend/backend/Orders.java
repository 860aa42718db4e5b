/*
 * Stand-in for the app's backend server: the order screens' catalogue, parties, visits and order placement.
 */
package backend;

import java.util.Map;

class Orders {
    static void register(Map<String, Backend.Tag> tags) {
    }
}
