// Replaces com.zaaach.transformerslayout.holder.TransformersHolderCreator of the TransformersLayout library:
// names the cell layout and makes a holder for an inflated cell.
package com.zaaach.transformerslayout.holder;

import android.view.View;

public interface TransformersHolderCreator<T> {
    Holder<T> createHolder(View itemView);

    int getLayoutId();
}
