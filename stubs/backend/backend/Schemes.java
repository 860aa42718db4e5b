/*
 * Stand-in for the app's backend server: schemes, their allocation, claims, spins and scratch cards.
 */
package backend;

import java.util.Map;

class Schemes {
    static void register(Map<String, Backend.Tag> tags) {
    }
}
