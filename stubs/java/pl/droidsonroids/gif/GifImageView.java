/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif; served, but its native decoder cannot load
 * on this JVM): a plain ImageView, so the "no data" image shows as a still picture.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
