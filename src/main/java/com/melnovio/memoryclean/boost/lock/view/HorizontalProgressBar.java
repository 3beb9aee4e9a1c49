/*
 * Draws an animated horizontal progress track with a sliding rounded label box and a small
 * downward arrow that shows the current whole-number value. setProgress stores a target and starts
 * a linear ValueAnimator from 0 to that target. Each frame updates the label text, the fill end
 * indicatorX and the label offset, then invalidates. onDraw then paints the background line, the
 * filled line, the label box with its arrow, and the text, in that order. The width must come from
 * an exact MeasureSpec, because indicatorX is scaled from the stored track width. Optional
 * listeners receive every animated value and a one-shot end signal.
 */
package com.melnovio.memoryclean.boost.lock.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.melnovio.memoryclean.boost.cleanas.app.StringDecoder;

import java.text.DecimalFormat;

/**
 * 滑动效果的进度条
 */

public class HorizontalProgressBar extends View {

    private Paint bgPaint;
    private Paint progressPaint;
    private Paint arrowPaint;
    private Paint textPaint;

    private int strokeWidth;
    private int barHeight;
    private int indicatorWidth;
    private int borderWidth;
    private int arrowSize;
    private int textSize;
    private int gap;

    private String displayText;
    /**
     * Pixel x where the filled part of the track ends, computed per frame as trackWidth * value /
     * 100, so the animated value is treated as a percentage.
     */
    private float indicatorX;
    /**
     * Left edge of the label box and arrow. It is only moved while the indicator is at least half
     * a label width away from both ends, so near the edges the label stays at its last in-range
     * position.
     */
    private float offsetX;

    private float targetValue;

    private Path arrowPath = new Path();

    private int animDuration = 1000;
    private int animDelay = 500;
    private int cornerRadius;

    /**
     * Opaque ARGB colors: bgColor for the unfilled track, progressColor for the filled part, and
     * fillColor for both the label box and the arrow.
     */
    private int bgColor = 0xffe1e5e8;
    private int progressColor = 0xff2c95fa;
    private int fillColor = 0xfff66b12;

    private RectF barRect = new RectF();
    private Rect textBounds = new Rect();

    private OnProgressListener progressListener;
    private OnAnimEndListener animEndListener;
    private ValueAnimator animator;

    private int contentHeight;
    private int measuredHeight;
    /**
     * Written only by resolveWidth under an EXACTLY width spec. Otherwise it stays 0, which keeps
     * indicatorX at 0 for every frame.
     */
    private int trackWidth;

    public HorizontalProgressBar(Context context) {
        super(context);
        displayText = StringDecoder.decode("");
        initDimens();
        initPaints();
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayText = StringDecoder.decode("");
        initDimens();
        initPaints();
    }

    /**
     * Truncates toward zero, so 42.9 becomes 42 and the label lags the fractional progress until
     * the next whole number.
     */
    public static int doubleToInt(double value) {
        return (int) value;
    }

    /**
     * Only an EXACTLY spec stores a new width. Any other mode returns the last stored value, which
     * is 0 if no exact measure has happened yet.
     */
    private int resolveWidth(int specMode, int specSize) {
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                trackWidth = specSize;
                break;
            default:
                break;
        }
        return trackWidth;
    }

    /**
     * The ROUND cap gives the two track lines rounded ends. For the FILL paint used by the label
     * box and arrow, the stroke width has no visible effect.
     */
    private Paint createPaint(int strokeWidth, int color, Paint.Style style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(style);
        return paint;
    }

    public static String formatNumber(int value) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
        return df.format(value);
    }

    private void drawContent(Canvas canvas) {
        drawBar(canvas);
        drawArrow(canvas);
    }

    /**
     * The box spans the label's horizontal slot and the full bar height. The baseline y = (bottom
     * + top - fm.bottom - fm.top) / 2 centers the glyphs vertically: with barHeight 30, fm.top -28
     * and fm.bottom 8, y = (30 - 8 + 28) / 2 = 25.
     */
    private void drawText(Canvas canvas, String text) {
        textBounds.left = (int) offsetX;
        textBounds.top = 0;
        textBounds.right = (int) (indicatorWidth + offsetX);
        textBounds.bottom = barHeight;
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        int y = (int) ((textBounds.bottom + textBounds.top - fontMetrics.bottom - fontMetrics.top) / 2);
        canvas.drawText(text + StringDecoder.decode(""), textBounds.centerX(), y, textPaint);
        // When the displayed text matches the decoded string, the end listener is called once and
        // then cleared, so later frames cannot call it again.
        if (animEndListener != null & text.equals(StringDecoder.decode(""))) {
            animEndListener.onAnimEnd();
            animEndListener = null;
        }
    }

    /**
     * WRAP_CONTENT and UNSPECIFIED both take contentHeight, while EXACTLY takes the parent's size.
     * The result is also kept in measuredHeight.
     */
    private int resolveHeight(int specMode, int specSize) {
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                measuredHeight = contentHeight;
                return measuredHeight;

            case MeasureSpec.EXACTLY:
                measuredHeight = specSize;
                return measuredHeight;

            default:
                return measuredHeight;
        }
    }

    private void initDimens() {
        strokeWidth = dpToPx(4);
        barHeight = dpToPx(15);
        indicatorWidth = dpToPx(30);
        borderWidth = dpToPx(1);
        arrowSize = dpToPx(3);
        cornerRadius = dpToPx(2);
        textSize = spToPx(10);
        gap = dpToPx(8);
        // Total height is the label box, its border, the arrow, the track stroke and the gap. At
        // density 2 this is 30 + 2 + 6 + 8 + 16 = 62 px.
        contentHeight = barHeight + borderWidth + arrowSize + strokeWidth + gap;
    }

    private void drawBar(Canvas canvas) {
        barRect.set(offsetX, 0, indicatorWidth + offsetX, barHeight);
        // The label box uses arrowPaint, so the box and the arrow fill with the same color as one
        // shape.
        canvas.drawRoundRect(barRect, cornerRadius, cornerRadius, arrowPaint);
    }

    private void initPaints() {
        bgPaint = createPaint(strokeWidth, bgColor, Paint.Style.STROKE);
        progressPaint = createPaint(strokeWidth, progressColor, Paint.Style.STROKE);
        arrowPaint = createPaint(borderWidth, fillColor, Paint.Style.FILL);
        initTextPaint();
    }

    private void drawArrow(Canvas canvas) {
        // Triangle hanging from the bottom of the box: its base is 2 * arrowSize wide and centered
        // at indicatorWidth / 2 + offsetX, and its tip is arrowSize lower.
        arrowPath.moveTo(indicatorWidth / 2 - arrowSize + offsetX, barHeight);
        arrowPath.lineTo(indicatorWidth / 2 + offsetX, barHeight + arrowSize);
        arrowPath.lineTo(indicatorWidth / 2 + arrowSize + offsetX, barHeight);
        canvas.drawPath(arrowPath, arrowPaint);
        // The shared path is cleared after drawing. Without this, each frame's triangle would be
        // added to the previous ones.
        arrowPath.reset();
    }

    private void initTextPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    private void startAnimation() {
        // Every call builds a new animator that starts from 0, and the field then refers to the
        // newest one.
        animator = ValueAnimator.ofFloat(0, targetValue);
        animator.setDuration(animDuration);
        animator.setStartDelay(animDelay);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                displayText = formatNumber(doubleToInt(v));
                // For example, trackWidth 600 and v 50 put the fill end at 300 px.
                indicatorX = trackWidth * v / 100;
                if (progressListener != null) {
                    progressListener.onProgress(v);
                }
                // With indicatorWidth 60 and trackWidth 600, the label follows the indicator only
                // while indicatorX is between 30 and 570. Integer division halves an odd width
                // downward.
                if (indicatorX >= indicatorWidth / 2 && indicatorX <= trackWidth - indicatorWidth / 2) {
                    offsetX = indicatorX - indicatorWidth / 2;
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * The progress is read as a percentage of the track. The method returns this so listener setup
     * can be chained.
     */
    public HorizontalProgressBar setProgress(float progress) {
        targetValue = progress;
        startAnimation();
        return this;
    }

    public HorizontalProgressBar setOnProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /**
     * Restarts only an animator that exists and is neither running nor started. start() replays it
     * from the beginning, after the start delay.
     */
    public void resumeAnimation() {
        if (animator != null && !animator.isRunning() && !animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * The converted size is truncated to whole pixels. The same applies to spToPx.
     */
    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources()
                .getDisplayMetrics());
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, this.getResources()
                .getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景
        canvas.drawLine(getPaddingLeft(), barHeight + gap, getWidth(), barHeight + gap, bgPaint);
        // The filled line is drawn after the background line at the same y, below the arrow, so it
        // covers the background up to indicatorX.
        canvas.drawLine(getPaddingLeft(), barHeight + gap, indicatorX, barHeight + gap, progressPaint);

        drawContent(canvas);
        // Text is drawn last so it sits on top of the filled label box.
        drawText(canvas, displayText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(resolveWidth(widthMode, widthSize), resolveHeight(heightMode, heightSize));
    }

    public void setOnAnimEndListener(OnAnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    public interface OnProgressListener {
        void onProgress(float progress);

    }

    public interface OnAnimEndListener {
        void onAnimEnd();
    }
}
