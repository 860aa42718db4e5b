/*
 * Stand-in for ScratchImageView (com.cooltechworks.views, not served by any registry here): the only
 * caller (ScratchAdapter) keeps it as a view field and calls nothing on it, so a plain ImageView.
 */
package com.cooltechworks.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScratchImageView extends ImageView {
    public ScratchImageView(Context context) {
        super(context);
    }

    public ScratchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
