// Stand-in for a text drawable library under its short name (no registry serves it): a round shape
// in the given colour with the given text drawn in its centre, in the colour, typeface and size
// that the builder chain passes.
package a.a.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class a_2 extends ShapeDrawable {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    private a_2(Builder builder, String text, int color) {
        super(new OvalShape());
        getPaint().setColor(color);
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.typeface);
        textPaint.setTextSize(builder.fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.text = builder.upperCase ? text.toUpperCase() : text;
    }

    public static Builder a() {
        return new Builder();
    }

    /** No size of its own (-1): it fills the view that shows it. */
    @Override
    public int getIntrinsicWidth() {
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    public static class Builder {
        private int textColor = Color.WHITE;
        private Typeface typeface = Typeface.DEFAULT;
        private int fontSize = 30;
        private boolean upperCase;

        /** Begins the configuration. */
        public Builder c() {
            return this;
        }

        public Builder a(int color) {
            textColor = color;
            return this;
        }

        public Builder a(Typeface font) {
            typeface = font;
            return this;
        }

        public Builder b(int size) {
            fontSize = size;
            return this;
        }

        /** Draws the text in upper case. */
        public Builder a() {
            upperCase = true;
            return this;
        }

        /** Ends the configuration. */
        public Builder b() {
            return this;
        }

        /** The shape is round. */
        public Builder d() {
            return this;
        }

        public a_2 a(String text, int color) {
            return new a_2(this, text, color);
        }
    }
}
