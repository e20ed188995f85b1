/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which no package registry serves: the image
 * preview only inflates it and sets its image, so a plain ImageView that fits the picture serves.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
