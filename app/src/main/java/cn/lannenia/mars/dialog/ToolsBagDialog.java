/*
 * A centred dialog fragment with a close button and a list. onViewCreated builds an adapter that
 * binds each ToolBean to a row. It then asks the activity-scoped HomeViewModel for the props
 * through loadTools(this) and passes each emitted list to the adapter. The observer follows the
 * view lifecycle, so updates stop once the dialog's view is destroyed.
 */
package cn.lannenia.mars.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.dialog.BaseDialogFragment;
import app.home.HomeViewModel;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.mars.R;
import cn.lannenia.mars.bean.ToolBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The props bag: lists the player's props (icon, name, count, description) as the server sends
 * them, or says the bag is empty.
 */
public class ToolsBagDialog extends BaseDialogFragment {

    @Override
    public void setWindowAttributes(WindowManager.LayoutParams attributes) {
        super.setWindowAttributes(attributes);
        attributes.gravity = Gravity.CENTER;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_dialog_tools_bag, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.ui_tools_close).setOnClickListener(v -> dismiss());
        final View empty = view.findViewById(R.id.ui_tools_empty);
        RecyclerView list = view.findViewById(R.id.ui_tools_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        final BaseQuickAdapter<ToolBean, DefaultViewHolder> adapter = new BaseQuickAdapter<ToolBean, DefaultViewHolder>(R.layout.ui_item_tool) {
            @Override
            protected void convert(@NonNull DefaultViewHolder helper, ToolBean item) {
                // Glide loads the icon asynchronously into the row's image view.
                Glide.with(helper.itemView).load(item.icon).into((ImageView) helper.getView(R.id.ui_tool_icon));
                helper.setText(R.id.ui_tool_name, item.name);
                // Shows the count with a leading x, for example "x3" when number is 3.
                helper.setText(R.id.ui_tool_number, "x" + item.number);
                helper.setText(R.id.ui_tool_desc, item.desc);
            }
        };
        list.setAdapter(adapter);
        // Scoped to the activity, so this dialog gets the same HomeViewModel instance as the
        // activity's other users of it.
        new ViewModelProvider(requireActivity()).get(HomeViewModel.class).loadTools(this)
                .observe(getViewLifecycleOwner(), tools -> {
                    adapter.setNewData(tools);
                    // The empty hint shows when the list is null or has no items and hides as soon
                    // as a list with props arrives.
                    empty.setVisibility(tools == null || tools.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }
}
