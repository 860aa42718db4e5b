/*
 * Stand-in for intent-animation (maes.tech.intentanim, not served by any registry here): applies the
 * named activity transition with the framework's own animations (android.R.anim has no right-hand or
 * vertical slides, so those names fade).
 */
package maes.tech.intentanim;

import android.app.Activity;
import android.content.Context;

public class CustomIntent {
    public static void customType(Context context, String animType) {
        Activity activity = (Activity) context;
        switch (animType) {
            case "left-to-right":
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case "right-to-left":
            case "up-to-bottom":
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
        }
    }
}
