package app.core.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base of the app's fragments: an rx lifecycle provider that keeps its host as mContext.
 */
public abstract class CoreFragment extends RxFragment {

    public Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
