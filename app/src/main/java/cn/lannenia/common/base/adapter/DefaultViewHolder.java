package cn.lannenia.common.base.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The view holder of the app's list adapters; the adapter creates it through this constructor.
 */
public class DefaultViewHolder extends BaseViewHolder {

    public DefaultViewHolder(View view) {
        super(view);
    }
}
