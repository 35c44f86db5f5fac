package app.client.common.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text segment by segment: each append(text) starts a segment, and a colour or
 * span given next applies to the segment appended last.
 */
public class TextBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int segmentStart;

    public TextBuilder append(CharSequence text) {
        segmentStart = builder.length();
        builder.append(text);
        return this;
    }

    public TextBuilder append(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    public TextBuilder appendColor(int color) {
        return append(color);
    }

    public TextBuilder append(Object span) {
        return setSpan(span);
    }

    public TextBuilder setSpan(Object span) {
        builder.setSpan(span, segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
