/*
 * Draws an animated stroke that travels clockwise around the view's inset border, coloured by a
 * horizontal three-colour gradient. onLayout builds the gradient and halfWidth. Each onDraw turns
 * the frame counter indeterminateCount into a distance along the perimeter, getDrawEnd maps that
 * distance to a side and a coordinate, and onDraw builds a path ending at that point. It then
 * advances the counter and schedules the next frame with postInvalidateDelayed, so the view keeps
 * redrawing itself. halfWidth has to be set by a layout pass before getDrawEnd gives meaningful
 * positions.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class BorderMarqueeView extends View {

    public enum Place {
        TOP, RIGHT, BOTTOM, LEFT;
    }

    public static class MarqueePosition {
        public Place place;
        public float offset;

    }

    /**
     * Gradient stops, spread evenly from the left edge to the right edge because onLayout passes
     * no positions array.
     */
    public int[] colors = new int[]{Color.parseColor("#ffbb00"), Color.parseColor("#32c5ff"), Color.parseColor("#cb12ff")};


    public Paint paint;
    public LinearGradient gradient;
    public int halfWidth;
    public Path path;
    /**
     * The single reused result of getDrawEnd; each call overwrites it, so a returned value is only
     * valid until the next call.
     */
    public MarqueePosition position;
    /**
     * Serves both as the paint width and as the inset of the path from each edge; initPaint copies
     * it into the paint once, so a later change moves the path but does not change the line
     * thickness.
     */
    public float strokeWidth = 10;
    /**
     * Frame counter that runs from 0 to 100, where each step is one hundredth of the perimeter, so
     * one lap takes 101 frames.
     */
    public int indeterminateCount = 1;
    /**
     * Length subtracted from the head's coordinate in onDraw; there a local perimeter variable
     * shadows this name, so the field is read as this.scope.
     */
    public float scope = 20;

    public BorderMarqueeView(Context context) {
        super(context);
        initPaint(context);
    }

    public BorderMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public BorderMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        path = new Path();
    }

    // Maps a distance travelled clockwise along the border, starting at the top centre, to a side and an offset on it
    public MarqueePosition getDrawEnd(float percent, Canvas canvas) {
        // Created on the first call and reused afterwards.
        if (position == null) {
            position = new MarqueePosition();
        }
        String message = "percent:" + percent + " halfOfTheImage:" + halfWidth;
        // The distance is consumed side by side: halfWidth along the top from the centre to the
        // right, then height minus strokeWidth down the right side, width minus strokeWidth along
        // the bottom, height minus strokeWidth up the left side, and the remainder along the top
        // from the left. With width 200, height 100, strokeWidth 10 and halfWidth 100, a distance
        // of 280 leaves 180 after the top and 90 after the right side; 90 is not over 190, so the
        // head is on BOTTOM at x 190 - 90 = 100.
        if (percent > halfWidth) {
            percent -= halfWidth;
            if (percent > canvas.getHeight() - strokeWidth) {
                percent -= canvas.getHeight() - strokeWidth;
                if (percent > canvas.getWidth() - strokeWidth) {
                    percent -= canvas.getWidth() - strokeWidth;
                    if (percent > canvas.getHeight() - strokeWidth) {
                        percent -= canvas.getHeight() - strokeWidth;
                        if (percent == halfWidth) {
                            position.place = Place.TOP;
                            position.offset = halfWidth;
                        } else {
                            position.place = Place.TOP;
                            position.offset = percent + strokeWidth;
                        }
                    } else {
                        position.place = Place.LEFT;
                        // The head moves up the left side here, so y shrinks as the distance
                        // grows.
                        position.offset = canvas.getHeight() - strokeWidth - percent;
                    }
                } else {
                    position.place = Place.BOTTOM;
                    // The head moves left along the bottom, so x counts down from the right inset
                    // edge.
                    position.offset = canvas.getWidth() - strokeWidth - percent;
                }
            } else {
                position.place = Place.RIGHT;
                position.offset = percent + strokeWidth;
            }
        } else {
            position.place = Place.TOP;
            position.offset = halfWidth + percent;
        }
        return position;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Full inset perimeter; a 200x100 view with stroke 10 gives 560, so step 50 lands 280 from
        // the top centre.
        float scope = (width * 2 + height * 2) - strokeWidth * 4;
        float topOfTheRight = width - strokeWidth;
        float rightOfTheBottom = height - strokeWidth;
        // The path object is reused across frames, so it has to be cleared before it is rebuilt.
        path.reset();
        MarqueePosition location = getDrawEnd(scope / 100 * indeterminateCount, canvas);
        String message = "location:" + location.offset + " place:" + location.place + " indeterminate_count:" + indeterminateCount + " scope:" + scope;
        // Horizontal gap between the head and the right inset edge. The TOP and BOTTOM branches
        // use it as the start x on the opposite edge.
        float rightOfTheTop = topOfTheRight - location.offset;
        if (location.place == Place.TOP) {
            // When that gap is zero or negative, the path starts at the bottom-left corner
            // instead.
            if (rightOfTheTop > 0) {
                path.moveTo(rightOfTheTop, rightOfTheBottom);
                path.lineTo(strokeWidth, rightOfTheBottom);
            } else {
                path.moveTo(strokeWidth, rightOfTheBottom);
            }
            path.lineTo(strokeWidth, strokeWidth);
            // Both points lie on the top inset line, so the stroke finishes at the head's x.
            path.lineTo(location.offset - this.scope - strokeWidth, strokeWidth);
            path.lineTo(location.offset, strokeWidth);
            canvas.drawPath(path, paint);
        }
        if (location.place == Place.RIGHT) {
            float topOfTheRight2 = rightOfTheBottom - location.offset;
            // The start y on the left edge is the bottom inset minus the head's offset; when that
            // is not positive, the path starts at the top-left corner.
            if (topOfTheRight2 > 0) {
                path.moveTo(strokeWidth, rightOfTheBottom - location.offset);
                path.lineTo(strokeWidth, strokeWidth);
            } else {
                path.moveTo(strokeWidth, strokeWidth);
            }
            path.lineTo(topOfTheRight, strokeWidth);
            path.lineTo(topOfTheRight, location.offset - this.scope);
            path.lineTo(topOfTheRight, location.offset + strokeWidth);
            canvas.drawPath(path, paint);
        }

        if (location.place == Place.BOTTOM) {
            if (rightOfTheTop > 0) {
                path.moveTo(rightOfTheTop, strokeWidth);
                path.lineTo(topOfTheRight, strokeWidth);
            } else {
                path.moveTo(topOfTheRight, strokeWidth);
            }
            path.lineTo(topOfTheRight, rightOfTheBottom);
            path.lineTo(location.offset - this.scope - strokeWidth, rightOfTheBottom);

            path.lineTo(location.offset, rightOfTheBottom);

            canvas.drawPath(path, paint);
        }

        if (location.place == Place.LEFT) {
            if (rightOfTheBottom - location.offset > 0) {
                path.moveTo(topOfTheRight, rightOfTheBottom - location.offset);
                path.lineTo(topOfTheRight, rightOfTheBottom);
            } else {
                path.moveTo(topOfTheRight, rightOfTheBottom);
            }
            path.lineTo(strokeWidth, rightOfTheBottom);
            path.lineTo(strokeWidth, location.offset - this.scope - strokeWidth);
            path.lineTo(strokeWidth, location.offset);
            canvas.drawPath(path, paint);
        }
        // After 100 the counter wraps to 0, which is the top centre.
        indeterminateCount += 1;
        if (indeterminateCount > 100) {
            indeterminateCount = 0;
        }
        // Schedules the next frame about 15 ms later; this self-scheduling is what drives the
        // animation.
        postInvalidateDelayed(15);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The gradient and halfWidth are set on the first layout and again whenever the bounds change.
        if (gradient == null || changed) {
            // The gradient spans the current width, and halfWidth feeds the first segment in
            // getDrawEnd.
            gradient = new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            halfWidth = getWidth() / 2;

        }
    }
}
