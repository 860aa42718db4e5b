/*
 * Stand-in for the app's backend server: stock, stock movements and stock surveys.
 */
package backend;

import java.util.Map;

class Stock {
    static void register(Map<String, Backend.Tag> tags) {
    }
}
