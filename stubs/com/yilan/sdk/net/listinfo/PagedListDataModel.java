// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.net.listinfo;

/** Stand-in for the Yilan video SDK (not served): a paged data source that hands each page to its handler. */
public abstract class PagedListDataModel<T> {
    protected ListPageInfo<T> mListPageInfo;
    private PagedListDataHandler<T> mHandler;

    public interface PagedListDataHandler<T> {
        void onPageDataLoaded(ListPageInfo<T> listPageInfo, ExtraInfo extraInfo);
    }

    protected abstract void doQueryData();

    public void queryFirstPage() {
        doQueryData();
    }

    public void queryNextPage() {
        doQueryData();
    }

    protected void setRequestResult(java.util.List<T> data, boolean hasMore) {
        mListPageInfo.set(data, hasMore);
    }

    protected void sendPageData(ExtraInfo extraInfo) {
        if (mHandler != null) mHandler.onPageDataLoaded(mListPageInfo, extraInfo);
    }

    public void setPageListDataHandler(PagedListDataHandler<T> handler) {
        mHandler = handler;
    }

    public ListPageInfo<T> getListPageInfo() {
        return mListPageInfo;
    }
}
