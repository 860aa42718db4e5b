/*
 * Stand-in for LuckyWheel (rubikstudio.library, not served by any registry here): one wheel segment,
 * its text, icon (drawable resource id) and colour.
 */
package rubikstudio.library.model;

public class LuckyItem {
    public String topText;
    public int icon;
    public int color;
}
