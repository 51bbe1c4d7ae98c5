package sage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class StandardGameView extends View {
    public StandardGameView(Context context, AttributeSet attrs) { super(context, attrs); }
}
