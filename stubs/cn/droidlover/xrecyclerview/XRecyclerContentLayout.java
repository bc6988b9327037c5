// Stand-in for XRecyclerView (not served by any registry), written from this app's calls.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds an XRecyclerView (inside a SwipeRefreshLayout) plus loading, empty and error views and
 * shows one of them at a time. It starts on the loading view and switches to the list as soon as
 * the adapter has rows; showEmpty()/showError() switch to the other views.
 */
public class XRecyclerContentLayout extends FrameLayout {
    private static final int LOADING = 0;
    private static final int CONTENT = 1;
    private static final int EMPTY = 2;
    private static final int ERROR = 3;

    private XRecyclerView recyclerView;
    private SwipeRefreshLayout swipe;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private int state = LOADING;

    public XRecyclerContentLayout(Context context) {
        this(context, null);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context c = getContext();
        recyclerView = new XRecyclerView(c);
        recyclerView.owner = this;
        swipe = new SwipeRefreshLayout(c);
        swipe.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.refresh();
            }
        });
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(c);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = message(c, "暂无数据");
        addView(emptyView);
        errorView = message(c, "加载失败");
        addView(errorView);
        show(LOADING);
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void errorView(View view) {
        errorView = replace(errorView, view);
    }

    public void loadingView(View view) {
        loadingView = replace(loadingView, view);
    }

    public void showEmpty() {
        show(EMPTY);
    }

    public void showError() {
        show(ERROR);
    }

    void dataChanged(int itemCount) {
        if (itemCount > 0 && state != CONTENT) {
            show(CONTENT);
        }
    }

    void refreshDone() {
        swipe.setRefreshing(false);
    }

    void setRefreshEnabled(boolean enabled) {
        swipe.setEnabled(enabled);
    }

    private void show(int newState) {
        state = newState;
        swipe.setVisibility(newState == CONTENT ? VISIBLE : GONE);
        loadingView.setVisibility(newState == LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(newState == EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(newState == ERROR ? VISIBLE : GONE);
        if (newState != CONTENT) {
            swipe.setRefreshing(false);
        }
    }

    private View replace(View old, View view) {
        if (view == null || view == old) {
            return old;
        }
        removeView(old);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        addView(view, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
        show(state);
        return view;
    }

    private static View message(Context c, String text) {
        TextView view = new TextView(c);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }
}
