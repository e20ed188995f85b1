/*
 * Stand-in for the Naver map SDK's zoom buttons (com.naver.maps.map.widget.ZoomControlView), which no
 * package registry serves. A map renderer is not rebuilt here: the widget is an empty placeholder view.
 */
package com.naver.maps.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ZoomControlView extends LinearLayout {
    public ZoomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
