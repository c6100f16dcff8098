/*
 * Handles touches on TextView text so that ClickableSpans react. A press selects the span under
 * the finger, a release runs its onClick, and an AgreementTextView is marked as having had a link
 * clicked. Touches that miss a span clear the selection and report the event as not handled.
 */
package app.school.ui.touch;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.obdatix.common.view.ageementView.AgreementTextView;

public class SpanLinkMovementMethod extends LinkMovementMethod {

    public static SpanLinkMovementMethod instance;

    /**
     * Creates one shared instance on the first call and returns that same object afterwards.
     */
    public static SpanLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new SpanLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to text-layout coordinates: a touch at x=50 with 10 pixels
            // of left padding and no scroll maps to x=40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] cs = buffer.getSpans(off, off, ClickableSpan.class);
            if (cs.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    cs[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // A press only highlights the span's text range; the span's action runs on
                    // release.
                    Selection.setSelection(buffer, buffer.getSpanStart(cs[0]), buffer.getSpanEnd(cs[0]));
                }

                if (widget instanceof AgreementTextView) {
                    ((AgreementTextView) widget).linkClicked = true;//代表点击过超链接了。。
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
                // Clears any span highlight and lets the parent handle the event, then reports it
                // unhandled so the touch can reach other handlers.
                super.onTouchEvent(widget, buffer, event);

                return false;
            }
        }
        // Moves and other actions go to Touch, which handles scrolling of the text.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
