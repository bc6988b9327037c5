// Stand-in for XRecyclerView (not served by any registry), written from this app's calls.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header rows, an optional load-more footer row and paging callbacks.
 * The adapter given to setAdapter is shown between the header rows and the footer row.
 * onLoadMore(currentPage + 1) fires once when the user scrolls to the last row while
 * currentPage &lt; totalPage (see setPage); onRefresh fires on a pull-down at the top when
 * refresh is enabled (inside an XRecyclerContentLayout its SwipeRefreshLayout does this).
 */
public class XRecyclerView extends RecyclerView {
    private final Rows headers = new Rows();
    private final Rows footer = new Rows();
    private final ConcatAdapter concat = new ConcatAdapter(headers, footer);
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }
    };

    private Adapter<?> inner;
    private OnRefreshAndLoadMoreListener listener;
    private int currentPage;
    private int totalPage;
    private boolean loadingMore;
    private boolean refreshEnabled;
    private boolean pulling;
    private float pullStartY;
    /** Set by XRecyclerContentLayout when it hosts this view. */
    XRecyclerContentLayout owner;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer.shown = false;
    }

    public XRecyclerView verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        return this;
    }

    public XRecyclerView gridLayoutManager(Context context, int spanCount) {
        setLayoutManager(new GridLayoutManager(context, spanCount));
        return this;
    }

    public XRecyclerView setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** Records the loaded page; loading more stays possible while currentPage &lt; totalPage. */
    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        loadingMore = false;
        boolean show = currentPage < totalPage;
        if (footer.shown != show) {
            footer.shown = show;
            if (!footer.views.isEmpty()) {
                if (show) {
                    footer.notifyItemInserted(0);
                } else {
                    footer.notifyItemRemoved(0);
                }
            }
        }
        if (owner != null) {
            owner.refreshDone();
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (owner != null) {
            owner.setRefreshEnabled(enabled);
        }
    }

    /** Adds a "loading" row after the last item, shown while more pages remain. */
    public void useDefLoadMoreView() {
        if (!footer.views.isEmpty()) {
            return;
        }
        Context c = getContext();
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER);
        row.setPadding(pad, pad, pad, pad);
        row.addView(new ProgressBar(c, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(c);
        text.setText("正在加载...");
        text.setPadding(pad, 0, 0, 0);
        row.addView(text);
        footer.views.add(row);
        if (footer.shown) {
            footer.notifyItemInserted(0);
        }
    }

    public boolean addHeaderView(View view) {
        if (view == null || headers.views.contains(view)) {
            return false;
        }
        headers.views.add(view);
        headers.notifyItemInserted(headers.views.size() - 1);
        return true;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(Adapter adapter) {
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
            concat.removeAdapter(inner);
        }
        inner = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        adapter.registerAdapterDataObserver(observer);
        concat.addAdapter(1, adapter);
        if (getAdapter() != concat) {
            super.setAdapter(concat);
        }
        fullSpanRows();
        dataChanged();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fullSpanRows();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dx > 0 || dy > 0) {
            maybeLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            maybeLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (refreshEnabled && owner == null && listener != null) {
            trackPull(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Called by the hosting XRecyclerContentLayout's pull-to-refresh, and by the pull gesture. */
    void refresh() {
        loadingMore = false;
        if (listener != null) {
            listener.onRefresh();
        } else if (owner != null) {
            owner.refreshDone();
        }
    }

    private void trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pulling = !canScrollVertically(-1);
                pullStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !canScrollVertically(-1)) {
                    pulling = true;
                    pullStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                float threshold = 72 * getResources().getDisplayMetrics().density;
                if (pulling && !canScrollVertically(-1) && ev.getY() - pullStartY > threshold) {
                    refresh();
                }
                pulling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
            default:
                break;
        }
    }

    private void maybeLoadMore() {
        if (listener == null || loadingMore || inner == null || currentPage >= totalPage) {
            return;
        }
        int lastItem = headers.getItemCount() + inner.getItemCount() - 1;
        if (inner.getItemCount() == 0 || lastVisiblePosition() < lastItem) {
            return;
        }
        loadingMore = true;
        final int next = currentPage + 1;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadMore(next);
                }
            }
        });
    }

    private int lastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int last = NO_POSITION;
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        View lastChild = lm == null || lm.getChildCount() == 0 ? null : lm.getChildAt(lm.getChildCount() - 1);
        return lastChild == null ? NO_POSITION : getChildAdapterPosition(lastChild);
    }

    private void dataChanged() {
        if (owner != null && inner != null) {
            owner.dataChanged(inner.getItemCount());
        }
    }

    /** Header and footer rows span the whole width of a grid. */
    private void fullSpanRows() {
        if (concat == null) {
            return; // called from RecyclerView's constructor, before the fields are set
        }
        LayoutManager lm = getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup own = grid.getSpanSizeLookup();
            if (own instanceof FullSpanLookup) {
                return;
            }
            grid.setSpanSizeLookup(new FullSpanLookup(grid, own));
        }
    }

    private class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup own;

        FullSpanLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup own) {
            this.grid = grid;
            this.own = own;
        }

        @Override
        public int getSpanSize(int position) {
            int h = headers.getItemCount();
            int n = inner == null ? 0 : inner.getItemCount();
            if (position < h || position >= h + n) {
                return grid.getSpanCount();
            }
            return own.getSpanSize(position - h);
        }
    }

    /** Rows that show given views (the headers, or the load-more footer). */
    private class Rows extends Adapter<ViewHolder> {
        final List<View> views = new ArrayList<>();
        boolean shown = true;

        @Override
        public int getItemCount() {
            return shown ? views.size() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout box = new FrameLayout(parent.getContext());
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setFullSpan(true);
                box.setLayoutParams(lp);
            } else {
                box.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(box) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            View view = views.get(position);
            ViewGroup box = (ViewGroup) holder.itemView;
            if (view.getParent() == box) {
                return;
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            box.removeAllViews();
            ViewGroup.LayoutParams own = view.getLayoutParams();
            int height = own != null && own.height >= 0 ? own.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            box.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }
}
