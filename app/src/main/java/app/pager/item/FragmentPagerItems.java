/*
 * Holds fragment pager items together with a Context, plus a fluent Creator that appends items in
 * order and returns that same list from build().
 */
package app.pager.item;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * adapter适配器的创建
 */
public class FragmentPagerItems extends PagerItemList<FragmentPagerItem> {

    public FragmentPagerItems(Context context) {
        super(context);
    }

    public static FragmentPagerItems.Creator with(Context context) {
        return new FragmentPagerItems.Creator(context);
    }

    public static class Creator {
        public final FragmentPagerItems items;

        public Creator(Context context) {
            this.items = new FragmentPagerItems(context);
        }

        public FragmentPagerItems.Creator addItem(CharSequence title, Class<? extends Fragment> clazz, Bundle bundle) {
            // Uses the default proportion of 1.
            return addPagerItem(FragmentPagerItem.of(title, clazz, bundle));
        }

        public FragmentPagerItems.Creator addPagerItem(FragmentPagerItem item) {
            items.add(item);
            return this;
        }

        public FragmentPagerItems build() {
            // Returns the list itself, not a copy, so items added afterwards also appear in it.
            return items;
        }


    }
}
