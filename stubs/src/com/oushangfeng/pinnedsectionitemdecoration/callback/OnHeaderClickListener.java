// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration, not
// served by Maven Central): taps on a pinned header.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public interface OnHeaderClickListener {
    void onHeaderClick(View view, int position, int headerId);

    void onHeaderLongClick(View view, int position, int headerId);
}
