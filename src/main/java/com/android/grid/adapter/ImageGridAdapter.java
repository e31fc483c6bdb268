/*
 * Feeds an endless grid whose cells cycle through the urls list, pairing url i with fileNames
 * entry i. getView reuses a cell's ItemViewHolder and checks the cell's image tag against the file
 * name due. When they differ, it tags the cell and starts an ImageLoadTask on a new thread that
 * posts results to m_Handler. The set methods swap lists in place, and the change takes effect on
 * the next getView.
 */
package com.android.grid.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.cache.MapCache;
import com.android.cache.ResultStore;
import com.android.cartoonplayer.imageloader.ImageLoadTask;
import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.ui.R;

import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private List fileNames;
    private LayoutInflater inflater;
    private Handler m_Handler;
    private MapCache m_MapCache;
    /**
     * When true, getView hides each cell's progress bar; refresh sets it back to false.
     */
    private boolean progressHidden = false;
    private ResultStore resultStore;
    private List urls;

    public ImageGridAdapter(List urls, List fileNames, Context context, Handler m_Handler) {
        this.urls = urls;
        this.context = context;
        this.fileNames = fileNames;
        inflater = LayoutInflater.from(context);
        this.m_Handler = m_Handler;
        this.m_MapCache = new MapCache();
        this.resultStore = new ResultStore();

        if (this.m_MapCache != null) {
            this.m_MapCache.clear();
        }
    }

    public void refresh() {
        this.progressHidden = false;
    }

    public void setTitleList(List fileNames) {
        this.fileNames = fileNames;
    }

    public void setImageList(List urls) {
        this.urls = urls;
    }

    public void setExtraList(List cachedNames) {
        this.cachedNames = cachedNames;
    }
    private List cachedNames;

    // Effectively endless list; positions wrap around the url list.
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public Object getItem(int position) {
        if (this.urls == null || this.urls.size() <= 0) {
            return Integer.valueOf(0);
        }
        // For example, with 5 urls, position 12 maps to index 2.
        return Integer.valueOf(position % this.urls.size());
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exit_layout_item, null);
            itemViewHolder = new ItemViewHolder(this);
            itemViewHolder.image = (ImageView) convertView.findViewById(R.id.grid_item_ib);
            itemViewHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            itemViewHolder.title = (TextView) convertView.findViewById(R.id.grid_item_name);
            itemViewHolder.progress = (ProgressBar) convertView.findViewById(R.id.gallery_waiting);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        itemViewHolder.progress.setVisibility(progressHidden ? View.GONE : View.VISIBLE);
        try {
            if (this.fileNames != null && this.fileNames.size() > 0) {
                if (this.urls != null && this.urls.size() > 0) {
                    // fileNames is indexed by url position, so it needs at least urls.size()
                    // entries. A shorter list throws here, and the catch below logs it and leaves
                    // the cell unchanged.
                    final String aFileName = (String) this.fileNames.get(position % this.urls.size());
                    // Only start a load when the view shows a different file.
                    if (!aFileName.equals(itemViewHolder.image.getTag())) {
                        // The tag is set before the task is built, so the task captures this very
                        // String and keeps running only while the view still holds it.
                        itemViewHolder.image.setTag(aFileName);
                        DrawUtil.logDebug("GreetingCardAdapter ImgHolder imageFile = " + aFileName);
                        final Runnable mImageRun = new ImageLoadTask(aFileName, (String) this.urls.get(position % this.urls.size()), this.m_Handler, itemViewHolder.image, itemViewHolder.title, itemViewHolder.progress, aFileName);
                        // Starts one thread per load. Older tasks stop on their own once their
                        // view is retagged or 12 newer tasks have started.
                        new Thread(mImageRun).start();
                    }
                }
            }
        } catch (Exception e) {
            DrawUtil.printError(e);
        }
        return convertView;
    }
}
