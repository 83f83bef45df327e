/*
 * Triggers paging from a RecyclerView laid out by a GridLayoutManager. On each scroll callback it
 * compares the visible window with the adapter's item count, and the subclass decides through
 * isLoading and isLastPage whether another page may be asked for.
 */
package com.welvovia.khmer.keyboard.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Calls loadMoreItems when the list is scrolled to its end, unless loading or on the last page. */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    private final GridLayoutManager layoutManager;

    public PaginationScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is
        // shown, so the first >= 0 check keeps an empty list from counting as "at the end".
        int first = layoutManager.findFirstVisibleItemPosition();
        // The window reaches the end when visible children plus first position cover the item
        // count. For example, 10 children from position 40 with 50 items gives 50 >= 50. The check
        // repeats on every scroll event, so loadMoreItems fires again until isLoading returns
        // true.
        if (!isLoading() && !isLastPage() && first >= 0
                && layoutManager.getChildCount() + first >= layoutManager.getItemCount()) {
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
