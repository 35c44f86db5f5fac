/*
 * Shows a debug screen with a title and a vertical list of test entries, and tapping an entry runs
 * the action for its numeric type. onCreate sets the layout and wires the RecyclerView to a
 * DebugItemAdapter. The adapter's click listener forwards to handleItemClick. onCreate then fills
 * the list, so the adapter must exist before populateItems runs. The only entry, type 1, opens a
 * reward video for the "TASK_CENTER_DAILY" placement. A separate onSkip handler stores whatever
 * route URI was typed into edit_uri.
 */
package cn.lannenia.mars.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.mars.R;

import app.promo.RewardVideoManager;
import app.util2.RouterUtils;
import f.b.c.view.ItemBinder;

import java.util.ArrayList;
import java.util.List;

public class DebugActivity extends BaseActivity {
    /**
     * Plain list entry: type selects the action in handleItemClick and title is the text shown in
     * its row.
     */
    public static class DebugItem {
        public int type;
        public String title;
        public DebugItem(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }

    public static class DebugItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The adapter owns this list, and setItems replaces its contents rather than the
         * reference, so the field can stay final.
         */
        public final List<DebugItem> items = new ArrayList<>();

        public ItemBinder<DebugItem> onItemClickListener;

        /**
         * Clears and then copies, so all rows are replaced and the whole list redraws; an empty
         * list leaves the screen blank.
         */
        public void setItems(List<DebugItem> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row reuses the item_push_message layout, and only its tv_title view is filled
            // in.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_message, parent, false);
            // An empty anonymous holder is enough because the title view is looked up by id at
            // bind time rather than cached in the holder.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final TextView titleTv = holder.itemView.findViewById(R.id.tv_title);
            titleTv.setText(items.get(position).title);
            // Uses the position captured at bind time to look up the item, and does nothing when
            // no listener has been set.
            holder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.bind(items.get(position), position);
                }
            });
        }

        public void setOnItemClickListener(ItemBinder<DebugItem> onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public DebugItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        mTvTitle.setText("测试入口");

        setupRecyclerView();
        populateItems();
    }

    /**
     * Must run after setupRecyclerView, since it dereferences adapter, which is null until then.
     */
    public final void populateItems() {
        final List<DebugItem> items = new ArrayList<>();
        items.add(new DebugItem(1, "测试广告位"));
        adapter.setItems(items);
    }

    public final void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new DebugItemAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((debugItem, position) -> {
            handleItemClick(debugItem);
        });
    }

    @OnClick(R.id.iv_back)
    public void clickFinish() {
        finish();
    }

    /**
     * Reads the typed URI and passes it to RouterUtils.storeRoute only when it is non-empty; empty
     * input is ignored.
     */
    public void onSkip(View view) {
        String uri = ((EditText)findViewById(R.id.edit_uri)).getText().toString();
        if (!TextUtils.isEmpty(uri)) {
            RouterUtils.storeRoute(uri);
        }
    }

    public final void handleItemClick(DebugItem debugItem) {
        // Type 1 is the only case handled; any other type does nothing.
        if (debugItem.type == 1) {
            RewardVideoManager.INSTANCE.showRewardVideo(this, "TASK_CENTER_DAILY", "", false, data -> {
            });
        }
    }
}
