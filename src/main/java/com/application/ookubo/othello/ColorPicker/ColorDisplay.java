/*
 * Draws a rectangle 200 pixels tall across the view's measured width, in a color built from three
 * separately set red, green and blue values. Each change method stores one value, rebuilds the
 * paint color from all three and calls invalidate, so the next onDraw repaints in the new color.
 */
package com.application.ookubo.othello.ColorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class ColorDisplay extends View {

    /**
     * Only the one-argument constructor turns on anti-aliasing and sets black; the attribute-set
     * constructor does not set either.
     */
    private Paint paint = new Paint();

    private int width,height;

    /**
     * All three start at 0, so the first change shows only that one channel; each is passed to
     * Color.rgb, which expects 0 to 255.
     */
    private int red,green,blue;

    public ColorDisplay(Context context) {
        super(context);

        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
    }

    public ColorDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void changeColor() {
        paint.setColor(Color.rgb(red, green, blue));
        invalidate();
    }

    public void changeRed(int red) {
        this.red = red;
        changeColor();
    }

    public void changeGreen(int green) {
        this.green = green;
        changeColor();
    }

    public void changeBlue(int blue) {
        this.blue = blue;
        changeColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(0, 0, width, 200, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With a wanted size of 0, resolveSizeAndState returns the spec size only under EXACTLY;
        // under AT_MOST or UNSPECIFIED it returns 0, and the rectangle is then zero wide.
        int width = resolveSizeAndState(0, widthMeasureSpec, 1);
        int height = resolveSizeAndState(0, heightMeasureSpec, 1);

        Log.i("Width", String.valueOf(width));
        Log.i("Height", String.valueOf(height));

        this.width = width;
        this.height = height;

        // The width follows the spec, but the height is fixed at 200, the same as the rectangle in
        // onDraw, whatever the spec allows.
        setMeasuredDimension(width, 200);
    }

}
