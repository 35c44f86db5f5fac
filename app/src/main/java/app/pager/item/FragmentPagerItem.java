/*
 * Describes one pager page by title, fragment class name and argument bundle, and creates its
 * fragment on demand after writing the page position into those arguments.
 */
package app.pager.item;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentPagerItem extends PagerItem {

    private static final String KEY_POSITION = "FragmentPagerItem:Position";

    public final Bundle arguments;
    public final String className;

    public FragmentPagerItem(CharSequence title, float proportion, String className, Bundle arguments) {
        super(title, proportion);
        this.className = className;
        this.arguments = arguments;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle bundle) {
        // Uses a default proportion of 1.
        return of(title, 1f, clazz, bundle);
    }

    public static FragmentPagerItem of(CharSequence title, float proportion, Class<? extends Fragment> clazz, Bundle bundle) {
        return new FragmentPagerItem(title, proportion, clazz.getName(), bundle);
    }

    public static void putPosition(Bundle bundle, int position) {
        // With a null bundle, the position is not recorded.
        if (bundle != null)
            bundle.putInt(KEY_POSITION, position);
    }

    public Bundle getArguments() {
        return arguments;
    }

    public Fragment instantiate(Context context, int position) {
        putPosition(arguments, position);
        // The same Bundle instance is written on every call. The class is created by name, so it
        // needs a public no-argument constructor.
        return Fragment.instantiate(context, className, arguments);
    }
}
