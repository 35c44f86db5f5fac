/*
 * Feeds FragmentPagerItems into a ViewPager and creates each page's fragment from its item. Live
 * fragments are tracked by position through weak references, added in instantiateItem and removed
 * in destroyItem, so callers can fetch a page's current fragment. Every page reports
 * POSITION_NONE, so notifyDataSetChanged treats all pages as changed.
 */
package app.pager.item;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    public final FragmentPagerItems items;
    /**
     * Weak references keep this map from holding fragments alive after the FragmentManager drops
     * them.
     */
    public final SparseArrayCompat<WeakReference<Fragment>> fragments;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems items) {
        super(fm);
        this.items = items;
        this.fragments = new SparseArrayCompat<>(items.size());
    }

    public Fragment getFragment(int position) {
        WeakReference<Fragment> weakRef = fragments.get(position);
        // Null when the page was never instantiated, was destroyed or was collected.
        return weakRef != null ? weakRef.get() : null;
    }

    public FragmentPagerItem getPagerItem(int position) {
        return items.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the page exists yet.
        return getPagerItem(position).instantiate(items.getContext(), position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super may return an existing fragment instead of calling getItem, and recording it here
        // covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    /**
     * hack 解决fragmentPager不支持notifyDataSetChanged的问题
     * @param object 不需要操作的objet.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
