package app.client.common.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable link painted in one colour, without underline. Subclasses handle the click.
 */
public class LinkSpan extends ClickableSpan {
    private final int color;

    public LinkSpan(int color) {
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
