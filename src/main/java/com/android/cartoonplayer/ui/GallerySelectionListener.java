/*
 * Gallery selection listener that logs each newly selected position and passes it, with the owning
 * activity, to Activity_Move.runPageTask. Clearing the selection does nothing.
 */
package com.android.cartoonplayer.ui;

import android.view.View;
import android.widget.AdapterView;

final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
    final Activity_Move activity;

    GallerySelectionListener(Activity_Move owner) {
        this.activity = owner;
    }

    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        DrawUtil.printLine("mGallery onItemClick setOnItemSelectedListener =" + position);
        Activity_Move.runPageTask(this.activity, position);
    }

    public final void onNothingSelected(AdapterView adapterView) {
    }
}
