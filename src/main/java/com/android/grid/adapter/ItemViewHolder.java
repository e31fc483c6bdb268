package com.android.grid.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Caches one grid cell's image, title and progress views in the cell's tag, together with its
 * owning adapter.
 */
final class ItemViewHolder {
    final ImageGridAdapter owner;
    ImageView image;
    TextView title;
    ProgressBar progress;

    ItemViewHolder(final ImageGridAdapter owner) {
        this.owner = owner;
    }
}
