/*
 * Base fragment that inflates the layout named by getLayoutId, binds ButterKnife views once the
 * view exists, and logs most lifecycle callbacks under the subclass's simple name. Three signals
 * feed the onVisible and onInvisible hooks: hiding or showing the fragment, resume and pause while
 * visible with a true user-visible hint, and hint changes while the view is visible.
 */
package f.b.c.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.core.fragment.CoreFragment;
import app.util.Logger;

/**
 * Base Fragment
 */
@SuppressWarnings("unused")
public abstract class BaseFragment extends CoreFragment {

    public final String tag = this.getClass().getSimpleName();

    public Unbinder unbinder;

    public View rootView;

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * visible
     */
    public void onVisible() {
    }

    /**
     * invisible
     */
    public void onInvisible() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.log(tag, "onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.log(tag, "onAttach");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(tag, "onCreate");
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 leaves the view to the superclass and rootView unset.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(tag, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null when onViewCreated never ran; unbinding here drops bound view
        // references before the view goes away.
        if (unbinder != null) {
            unbinder.unbind();
        }
        Logger.log(tag, "onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log(tag, "onDetach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only reacts while added, so a hidden-state change on a fragment not added fires neither
        // hook.
        if (isAdded()) {
            if (hidden) {
                onInvisible();
            } else {
                onVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(tag, "onPause");
        // 当前 Fragment 可见时
        if (isVisible() && getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当前 Fragment 可见时
        if (isVisible() && getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding runs before the superclass callback, and the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
        Logger.log(tag, "onViewCreated");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes are ignored until the view is visible, so a hint set before that fires no
        // hook; onResume covers that case once the fragment shows.
        if (isVisible()) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

}
