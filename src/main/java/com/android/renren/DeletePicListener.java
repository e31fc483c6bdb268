/*
 * Removes the chosen picture: clears picUrl, shows the placeholder if it was decoded and hides the
 * delete icon.
 */
package com.android.renren;

import android.view.View;

final class DeletePicListener implements View.OnClickListener {

    final Activity_Share2Renren activity;

    DeletePicListener(Activity_Share2Renren activity_Share2Renren) {
        activity = activity_Share2Renren;
    }

    @Override
    public final void onClick(View view) {
        activity.picUrl = null;
        if (activity.defaultBitmap != null) {
            activity.imageView.setImageBitmap(activity.defaultBitmap);
        }
        activity.deleteImageView.setVisibility(View.GONE);
    }

}
