/*
 * Base for pager pages that keeps the title shown for each page.
 */
package app.pager.item;

public abstract class PagerItem {

    public final CharSequence title;

    public PagerItem(CharSequence title, float proportion) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

}
