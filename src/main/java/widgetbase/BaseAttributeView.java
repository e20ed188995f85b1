package widgetbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Base of app.widgets.AttributeView: a View built from layout attributes. */
public class BaseAttributeView extends View {
    public BaseAttributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
