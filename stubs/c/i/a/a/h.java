// A small working replacement written here for the sticker library (com.xiaopo.flying:sticker,
// obfuscated package c.i.a.a), with only the members this app calls.
package c.i.a.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A text sticker: its box is as big as the laid-out text, with an optional background behind it.
 * Change the public fields, then call g() to lay the text out again.
 */
public class h extends Sticker {
    /** The paint of the text (colour, typeface) */
    public TextPaint n = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /** The alignment of the lines */
    public Layout.Alignment o = Layout.Alignment.ALIGN_CENTER;
    /** The text */
    public String p = "";
    /** The text size in px that g() lays the text out with */
    public float e;

    private final Context context;
    private Drawable background;
    private StaticLayout layout;

    public h(Context context) {
        this.context = context;
        this.e = n.getTextSize();
        g();
    }

    /**
     * Lay the text out again from p, n, o and e; the box takes the size of the text and keeps
     * its centre on the view
     */
    public void g() {
        // Without this the box would grow from its left-top corner and typed text run off the view.
        PointF center = layout == null ? null : getCenter();
        n.setTextSize(e);
        // Wide enough for the longest line, so alignment works between the lines.
        int width = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(p, n)));
        layout = StaticLayout.Builder.obtain(p, 0, p.length(), n, width).setAlignment(o).build();
        if (center != null) {
            PointF moved = getCenter();
            getMatrix().postTranslate(center.x - moved.x, center.y - moved.y);
        }
    }

    /**
     * Convert sp to px with the context's display metrics
     */
    public float a(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Set the background drawn behind the text, stretched to the box
     */
    public void a(Drawable background) {
        this.background = background;
    }

    /**
     * The background; null until a(Drawable) sets one
     */
    @Override
    public Drawable b() {
        return background;
    }

    @Override
    public int f() {
        return layout.getWidth();
    }

    @Override
    public int c() {
        return Math.max(1, layout.getHeight());
    }

    @Override
    protected void drawContent(Canvas canvas) {
        if (background != null) {
            background.setBounds(0, 0, f(), c());
            background.draw(canvas);
        }
        layout.draw(canvas);
    }
}
