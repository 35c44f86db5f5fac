/*
 * Routes touches on a TextView's spanned text to ClickableSpans: a press selects the first span
 * under the finger and a release fires its onClick, while touches off any link fall through to
 * standard Touch scrolling. One lazily created instance is shared by every caller of getInstance.
 * When a link takes the touch on a FixTouchTextView, that view's linkClicked flag is set.
 */
package f.b.c.text.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.lannenia.common.view.text.FixTouchTextView;

public class ClickableLinkMovement extends LinkMovementMethod {

    public static ClickableLinkMovement instance;

    public static ClickableLinkMovement getInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable buffer, MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts the touch point to layout coordinates by removing padding and adding
            // scroll, e.g. y 50 with top padding 10 and scrollY 30 becomes layout y 70.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();
            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(textView);
                } else {
                    Selection.setSelection(
                            buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                // mark that a link consumed the touch
                if (textView instanceof FixTouchTextView) {
                    ((FixTouchTextView) textView).linkClicked = true;
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(textView, buffer, event);
                // Returns false even after Touch has handled it, so a press or release outside
                // every link is reported as not consumed.
                return false;
            }
        }
        return Touch.onTouchEvent(textView, buffer, event);
    }
}
