/*
 * Subclass of BaseAttributeView that adds only two constructors, which pass the context and
 * attributes straight to it.
 */
package app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import widgetbase.BaseAttributeView;

public class AttributeView extends BaseAttributeView {

    /**
     * Instances created from code get a null AttributeSet.
     */
    public AttributeView(Context context) {
        this(context, null);
    }

    public AttributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
