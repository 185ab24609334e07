/*
 * Declares one callback, onLoadMore, with no arguments or result.
 */
package com.quick.Angry.status;

public interface OnLoadMoreListener {
    void onLoadMore();
}
