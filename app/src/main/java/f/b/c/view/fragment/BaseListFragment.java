/*
 * Runs a paged list screen: views come from fixed ids in the layout, and subclasses fetch pages in
 * requestData and answer with setData or onRequestFail. Refresh and reload restart at page 1,
 * load-more asks for the stored pageIndex, and a loading flag drops requests that overlap one in
 * flight. setData appends or replaces items, advances pageIndex while more pages exist, and syncs
 * load-more state on both the refresh layout and the adapter, which drives load-more only when no
 * refresh layout exists.
 */
package f.b.c.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.lannenia.mars.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import f.b.c.view.EmptyHolder;

@SuppressWarnings("ALL")
public abstract class BaseListFragment<T, K extends BaseViewHolder> extends BaseFragment
        implements PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildLongClickListener,
        BaseQuickAdapter.UpFetchListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page to request next; setData advances it only while more pages exist.
     */
    public int pageIndex = 1;

    public Context context;

    /**
     * Set before requestData and cleared by setData, onRequestFail or onDestroyView; if neither
     * callback follows a request, no later refresh or load-more starts.
     */
    public boolean loading;

    public boolean hasMore = true;

    @Nullable
    public PullRefreshLayout refreshLayout;

    public @Nullable
    RecyclerView recyclerView;

    public BaseQuickAdapter<T, K> adapter;

    public @Nullable
    EmptyHolder emptyHolder;

    public @Nullable
    LoadingView loadingView;

    /**
     * Applied once in onViewCreated through isPullRefreshEnabled, so set it before the view is
     * created.
     */
    public boolean pullRefreshEnabled = true;

    /**
     * 是否采用滑动到指定item
     */
    public boolean smoothScroll = false;

    /**
     * loadMore is true for a next page at the stored pageIndex and false for refresh or reload at
     * page 1; firstRefresh is true only from onRefresh. The subclass must answer with setData or
     * onRequestFail.
     */
    public abstract void requestData(boolean loadMore, int pageIndex, boolean firstRefresh);

    /**
     * Called in onViewCreated only when no adapter exists; returning null leaves the list without
     * an adapter, and setData then does nothing.
     */
    @Nullable
    public abstract BaseQuickAdapter<T, K> createAdapter();

    public EmptyHolder createEmptyHolder() {
        return null;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public BaseListFragment() {
        // 滚动到最后一项（该 Runnable 未被保存）
        new Runnable() {
            @Override
            public void run() {
                List<T> tData = getData();

                if (recyclerView == null || tData == null) {
                    return;
                }
                int scrollIndex = tData.size() - 1;
                if (scrollIndex < 0) {
                    return;
                }
                if (smoothScroll) {
                    recyclerView.smoothScrollToPosition(scrollIndex);
                } else {
                    recyclerView.scrollToPosition(scrollIndex);
                }
            }
        };
    }

    /**
     * Without an adapter a new empty list is returned, so callers never get null, but edits to it
     * are not kept.
     */
    public List<T> getData() {
        if (adapter != null) {
            return adapter.getData();
        }
        return new ArrayList<>();
    }

    /**
     * item click callback
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * item long click callback
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    /**
     * item child click callback
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * item child long click callback
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    public void setData(List<? extends T> data, boolean refresh, boolean hasMore) {
        setData(data, refresh, false, hasMore);
    }

    /**
     * refresh true adds the page, at the top when isTop and otherwise at the end; refresh false
     * replaces all items. A null list clears the items only when refresh is false.
     */
    public void setData(List<? extends T> data, boolean refresh, boolean isTop, boolean hasMore) {
        resetView();

        // Cleared before the adapter check so the next request can still start after the view is
        // gone.
        loading = false;
        if (adapter == null) {
            return;
        }
        if (data != null) {
            if (refresh) {
                if (isTop) {
                    adapter.addData(0, data);
                } else {
                    adapter.addData(data);
                }
            } else {
                adapter.replaceData(data);
            }
        } else {
            if (!refresh) {
                adapter.setNewData(null);
                adapter.notifyDataSetChanged();
            }
        }
        this.hasMore = hasMore;
        // A replace restarts at 1 and then moves to 2; an append moves on from the current page,
        // e.g. 2 to 3. With hasMore false pageIndex is left as it was.
        if (this.hasMore) {
            if (!refresh) {
                pageIndex = 1;
            }
            pageIndex++;
        }
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
            refreshLayout.stopLoadMore();
            refreshLayout.setLoadMoreEnable(hasMore && isLoadMoreEnabled());
        }
        if (this.adapter != null) {
            this.adapter.loadMoreComplete();
            // loadMoreEnd(true) ends adapter paging with its end view hidden when no pages remain
            // or load-more is turned off.
            if (!hasMore || !isLoadMoreEnabled()) {
                this.adapter.loadMoreEnd(true);
            }
        }

        if (this.adapter != null) {
            if (adapter.getData().isEmpty()) {
                hideEmpty();
            }
        }
    }

    /**
     * Overriding to false keeps the layout's load-more off and ends adapter paging on each
     * setData.
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    public void hideEmpty() {
        if (emptyHolder != null) {
            emptyHolder.reset();
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    public void resetView() {
        hideEmpty();
        hideLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates directly instead of using BaseFragment's version, so rootView is not assigned
        // here.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        // Dropping every view reference makes a recreated view build a new adapter; clearing
        // loading keeps a request still in flight from blocking the next view.
        super.onDestroyView();
        loading = false;
        adapter = null;
        loadingView = null;
        refreshLayout = null;
        recyclerView = null;
        emptyHolder = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing id leaves its field null and its setup below is skipped.
        refreshLayout = view.findViewById(R.id.pull_refresh);
        recyclerView = view.findViewById(R.id.rv_list);
        loadingView = view.findViewById(R.id.load_view);

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.init();
            // Starts off; setData turns it on only when another page exists.
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.setPullRefreshEnable(isPullRefreshEnabled());
        }

        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(true);
            RecyclerView.LayoutManager layoutManager = createLayoutManager();
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.OnScrollListener scrollListener = createScrollListener();
            if (scrollListener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
            RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
            if (itemDecoration != null) {
                recyclerView.addItemDecoration(itemDecoration);
            }
            // adapter is null on each new view because onDestroyView clears it, so one adapter is
            // created per view.
            if (adapter == null) {
                adapter = createAdapter();
                if (adapter != null) {
                    adapter.bindToRecyclerView(recyclerView);
                }
            }
            if (adapter != null) {
                adapter.setEnableLoadMore(false);
                adapter.setHeaderFooterEmpty(true, true);
                recyclerView.setAdapter(adapter);

                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                if (itemAnimator instanceof SimpleItemAnimator) {
                    // Removals animate in 60 ms and change animations are off, so updated items
                    // are rebound in place without a cross-fade.
                    itemAnimator.setRemoveDuration(60);
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }

                adapter.setOnItemClickListener(this);
                adapter.setOnItemChildClickListener(this);
                adapter.setOnItemLongClickListener(this);
                adapter.setOnItemChildLongClickListener(this);
                adapter.setUpFetchListener(this);
                adapter.setUpFetchEnable(false);
                // Only one source drives load-more: the refresh layout, or else the adapter
                // reaching its end and calling onLoadMoreRequested.
                if (refreshLayout == null) {
                    adapter.setOnLoadMoreListener(this, recyclerView);
                }

                emptyHolder = createEmptyHolder();
                if (emptyHolder != null) {
                    hideEmpty();
                    emptyHolder.setOnClickListener(new EmptyHolder.EmptyClickListener() {

                    });
                    adapter.setEmptyView(emptyHolder.getView());
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull that arrives while any request runs is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        pageIndex = 1;
        requestData(false, pageIndex, true);
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    @Override
    public void onUpFetch() {
    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreData();
    }

    /**
     * Shared by both load-more callbacks; does nothing while loading or once hasMore is false, and
     * asks for the page setData already advanced to.
     */
    public final void loadMoreData() {
        if (loading) {
            return;
        }

        if (hasMore) {
            loading = true;
            requestData(true, pageIndex, false);
        }
    }

    /**
     * Same as onRefresh but passes firstRefresh false, for restarts called from code.
     */
    public void reload() {
        if (loading) {
            return;
        }
        loading = true;
        pageIndex = 1;
        requestData(false, pageIndex, false);
    }

    public void onRequestFail() {
        resetView();
        loading = false;
        if (adapter == null) {
            return;
        }
        // Above 1, earlier pages loaded, so this was a load-more failure and the adapter shows its
        // retry state. A failed refresh or reload always takes the second branch, since both set
        // pageIndex to 1 first, and paging then ends.
        if (pageIndex > 1) {
            // pageIndex still names the page that failed, so loading more asks for it again.
            if (refreshLayout != null) {
                refreshLayout.stopLoadMore();
            }
            adapter.loadMoreFail();
        } else if (pageIndex == 1) {
            if (refreshLayout != null) {
                refreshLayout.stopRefresh();
                refreshLayout.stopLoadMore();
            }
            adapter.loadMoreEnd();
            List<T> data = adapter.getData();
            if (data.isEmpty()) {
                hideEmpty();
            }
        }
    }

    /**
     * Default is a vertical linear list; override for grids or other layouts.
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Null by default, which onViewCreated treats as no decoration; createScrollListener works the
     * same way.
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public RecyclerView.OnScrollListener createScrollListener() {
        return null;
    }
}
