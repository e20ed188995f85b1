package framebase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Base of app.widgets.AttributeFrame: a FrameLayout built from layout attributes. */
public class BaseAttributeFrame extends FrameLayout {
    public BaseAttributeFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
