// Stand-in for DragTopLayout (github.chenupt.dragtoplayout), which no registry serves: written from
// this app's callers, which use it only as the view that the pull-to-refresh top layout wraps.
// A plain FrameLayout; the stand-in does not drag its top part.
package github.chenupt.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DragTopLayout extends FrameLayout {

    public DragTopLayout(Context context) {
        super(context);
    }

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
