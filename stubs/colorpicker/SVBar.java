/*
 * Replacement for the colour picker library that the app was built with (these names): a hue
 * wheel with an old and a new colour in its centre, and a bar for saturation and value.
 */
package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The saturation and value bar: white on the left, the picker's full hue in the middle, black on
 * the right. Touching it sets the picker's colour to the one under the finger.
 */
public class SVBar extends View {

    /** Set by ColorPicker.addSVBar. */
    ColorPicker picker;
    private final Paint paint = new Paint();

    public SVBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (picker == null) {
            return;
        }
        int hue = Color.HSVToColor(new float[]{picker.hsv[0], 1f, 1f});
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0,
                new int[]{Color.WHITE, hue, Color.BLACK}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (picker == null) {
            return false;
        }
        float position = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        picker.hsv[1] = Math.min(1f, position * 2);
        picker.hsv[2] = Math.min(1f, 2 - position * 2);
        picker.colorChanged();
        return true;
    }
}
