package coloring.book.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class SquareImageView extends ImageView {
    public SquareImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setSelected(int formType, boolean selected) { }
}
