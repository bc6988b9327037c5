// Stand-in for XRecyclerView (not served by any registry), written from this app's calls.
package cn.droidlover.xrecyclerview;

/** Row click callback handed to RecyclerAdapter.setRecItemClick; override what you need. */
public abstract class RecyclerItemCallback<T, F> {

    public void onItemClick(int position, T model, int tag, F holder) {
    }
}
