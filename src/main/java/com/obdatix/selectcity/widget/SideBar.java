/*
 * Draws a right-hand index strip listing two tags and then A to Z in equal slots down its height.
 * onDraw paints each entry centred in its slot and highlights the touched one. Whenever the
 * touched slot changes, onTouchEvent maps the finger's y to a slot, tells the listener and shows
 * the entry in the optional text dialog. Lifting or cancelling the touch clears the highlight and
 * hides the dialog.
 */
package com.obdatix.selectcity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 城市列表右侧的字母索引：手指按住滑动时回调所在的字母，并在提示框里显示它
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the highlighted entry; -1 while no entry is chosen.
     */
    private int choose = -1;
    @Nullable
    private TouchingLetterListener listener;
    @Nullable
    private TextView textDialog;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 显示当前字母的提示框
     */
    public void setTextView(@Nullable TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(@Nullable TouchingLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each of the 28 entries gets an equal slot, so a 560px view gives 20px each.
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#00C853") : Color.parseColor("#666666"));
            // Adds half a slot, then shifts by the mean of ascent and descent, so the text's
            // middle rather than its baseline sits at the slot centre.
            float y = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slot. For example, y 150 in a 560px view gives 150/560*28 = 7.5, which
        // truncates to 7, the entry F.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textDialog != null) {
                    textDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Fires only when the slot changes, so moving within one letter calls the listener
                // once. Indexes outside 0..27 are ignored.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(LETTERS[index]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture, including its final up, coming to
        // this view.
        return true;
    }

    public interface TouchingLetterListener {
        void onTouchingLetterChanged(String letter);
    }
}
