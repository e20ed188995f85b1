/*
 * Subclass of BaseAttributeFrame that adds only two constructors, which pass the context and
 * attributes straight to it.
 */
package app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import framebase.BaseAttributeFrame;

public class AttributeFrame extends BaseAttributeFrame {

    /**
     * Instances created from code get a null AttributeSet.
     */
    public AttributeFrame(Context context) {
        this(context, null);
    }

    public AttributeFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
