// Replaces com.zaaach.transformerslayout.listener.OnTransformersItemClickListener of the TransformersLayout
// library: told the position of a tapped cell.
package com.zaaach.transformerslayout.listener;

public interface OnTransformersItemClickListener {
    void onItemClick(int position);
}
