/*
 * ArrayList of pager items that also carries the Context the adapter passes when it instantiates
 * fragments.
 */
package app.pager.item;

import android.content.Context;

import java.util.ArrayList;

public abstract class PagerItemList<T extends PagerItem> extends ArrayList<T> {

    public final Context context;

    public PagerItemList(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
