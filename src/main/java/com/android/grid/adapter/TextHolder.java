package com.android.grid.adapter;

import android.widget.TextView;

/**
 * Caches a catalogue row's label view in the row's tag.
 */
final class TextHolder {
    TextView label;
}
