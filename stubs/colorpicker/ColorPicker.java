/*
 * Replacement for the colour picker library that the app was built with (these names): a hue
 * wheel with an old and a new colour in its centre, and a bar for saturation and value.
 */
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The hue wheel: touching it takes the hue at the touched angle. The centre shows the old colour
 * on the left and the new one on the right.
 */
public class ColorPicker extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};

    /** Hue, saturation and value of the new colour; SVBar sets the last two. */
    final float[] hsv = {0f, 1f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int oldCenterColor = Color.HSVToColor(hsv);
    private SVBar svBar;
    private OnColorChangedListener listener;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSVBar(SVBar bar) {
        svBar = bar;
        bar.picker = this;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    public void setOldCenterColor(int color) {
        oldCenterColor = color;
        invalidate();
    }

    /** Redraws both views and tells the listener the new colour. */
    void colorChanged() {
        invalidate();
        if (svBar != null) {
            svBar.invalidate();
        }
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        paint.setShader(new SweepGradient(cx, cy, HUES, null));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 4);
        canvas.drawCircle(cx, cy, radius * 7 / 8, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        RectF centre = new RectF(cx - radius / 2, cy - radius / 2, cx + radius / 2, cy + radius / 2);
        paint.setColor(oldCenterColor);
        canvas.drawArc(centre, 90, 180, true, paint);
        paint.setColor(getColor());
        canvas.drawArc(centre, 270, 180, true, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Angles run clockwise from the right, as the sweep gradient's colours do.
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        hsv[0] = (float) ((angle + 360) % 360);
        colorChanged();
        return true;
    }
}
