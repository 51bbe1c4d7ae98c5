package coloring.book.engine;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// SKELETON: compile-only placeholder, to be replaced by the real class.
public class PreviewView extends View {
    public PreviewView(Context context) { super(context); }
    public void setBrush(int brush) { }
    public int getBrush() { return 0; }
    public void setColor(int color) { }
    public void setStrokeWidth(float w) { }
    public List<Paint> getMagicPaint() { return new ArrayList<>(); }
}
