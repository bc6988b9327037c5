// Stand-in for the Yilan video SDK (not served by any registry), written from the app's calls.
package com.yilan.sdk.net.listinfo;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Yilan video SDK (not served): the last loaded page of a paged list and whether more follow. */
public class ListPageInfo<T> {
    private final int pageSize;
    private List<T> page = new ArrayList<>();
    private boolean hasMore = true;

    public ListPageInfo(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() { return pageSize; }

    public List<T> getDataPageList() { return page; }

    public boolean hasMore() { return hasMore; }

    void set(List<T> data, boolean more) {
        page = data == null ? new ArrayList<T>() : data;
        hasMore = more;
    }
}
