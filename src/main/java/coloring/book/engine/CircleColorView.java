package coloring.book.engine;

import android.content.Context;
import android.view.View;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class CircleColorView extends View {
    public interface OnColor {
        void onColorChoosed(int color, boolean glitter);

        void onPageLeft();

        void onPageRight();
    }

    public CircleColorView(Context context) { super(context); }
    public void loadColors(int palette) { }
    public void setGlitter(boolean glitter) { }
    public void setPalletteColor(int color, boolean glitter) { }
    public void setOnColor(OnColor onColor) { }
}
