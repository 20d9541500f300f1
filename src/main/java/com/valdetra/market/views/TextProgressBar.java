/*
 * Draws a text string centered over a standard progress bar. setProgress replaces the text with
 * the value followed by "%", so 42 shows "42%". Text, color and size can come from the
 * TextProgressBar XML attributes. Each setter stores its value and posts a redraw, and onDraw
 * paints the text over the bar.
 */
package com.valdetra.market.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.valdetra.market.R;

public class TextProgressBar extends ProgressBar {
    // 默认显示文本, 可以根据需求自己进行扩张
    public String text = "";
    /**
     * Opaque ARGB color, since the alpha byte is ff.
     */
    public int textColor = 0xff3191f6;
    /**
     * In pixels, because Paint.setTextSize takes pixels.
     */
    public float textSize = 30;

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttrs(attrs);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAttrs(attrs);
    }

    /**
     * Skips setAttrs, so the field defaults stay in effect.
     */
    public TextProgressBar(Context context) {
        super(context);
    }

    private void setAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // Zero default style attribute and resource, so values come only from the tag's
            // attributes and the theme.
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.TextProgressBar,
                    0, 0);
            // A missing attribute yields null, which setText stores as "".
            setText(a.getString(R.styleable.TextProgressBar_text));
            setTextColor(a.getColor(R.styleable.TextProgressBar_textColor, textColor));
            // getDimension converts dp or sp to pixels; the fallback is 30 px.
            setTextSize(a.getDimension(R.styleable.TextProgressBar_textSize, 30));
            a.recycle();
        }
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // 设置当前文本
        setText(String.valueOf(progress) + "%");
        // The value is used as is and not scaled by getMax(), so the label reads as a percent only
        // when max is 100.
        super.setProgress(progress);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint is created on every draw.
        Paint paint = new Paint();
        // 设置抗锯齿
        paint.setAntiAlias(true);
        // 设置文本颜色
        paint.setColor(textColor);
        // 设置文本大小
        paint.setTextSize(textSize);
        // 当前文本边界
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Example: width 200 and bounds centerX 30 give pointX 70. Bounds are measured from the
        // baseline, so height 60 with top -22 and bottom 0 gives centerY -11 and pointY 41,
        // centering the glyphs vertically.
        int pointX = getWidth() / 2 - bounds.centerX();
        int pointY = getHeight() / 2 - bounds.centerY();
        // 文本居中显示
        canvas.drawText(text, pointX, pointY, paint);
    }


    public void setText(String text) {
        // Storing "" for null keeps text.length() and getTextBounds in onDraw from seeing null.
        this.text = text == null ? "" : text;
        // 重绘
        postInvalidate();
    }

    /**
     * Synchronized on the same lock as onDraw and setProgress; postInvalidate lets callers run off
     * the UI thread.
     */
    public synchronized void setTextColor(int color) {
        this.textColor = color;
        // 重绘
        postInvalidate();
    }

    public synchronized void setTextSize(float textSize) {
        this.textSize = textSize;
        // 重绘
        postInvalidate();
    }
}
