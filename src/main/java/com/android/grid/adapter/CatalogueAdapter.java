/*
 * Adapts a list of ContentCatalogueEntity items to rows that show each item's name, recycling rows
 * through a TextHolder kept in the row's tag.
 */
package com.android.grid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.cartoonplayer.ui.R;
import com.brinevik.pluginInterface.ContentCatalogueEntity;

import java.util.List;

public final class CatalogueAdapter extends BaseAdapter {
    private Context context;
    private List entries;
    private Boolean limited;

    public CatalogueAdapter(final Context context, final List entries, Boolean limited) {
        this.context = context;
        this.entries = entries;
        this.limited = limited;
    }

    public int getCount() {
        int count;
        // limited must be non-null, since it is unboxed here. For example, limited with 25 entries
        // gives 10 rows, with 4 entries gives 4, and with a null list still gives 10.
        if (this.limited) {
            // At most 10 entries when limited.
            count = 10;
            if (this.entries != null && this.entries.size() < 10) {
                count = this.entries.size();
            }
        } else {
            // Without the cap, a null list shows no rows.
            count = this.entries == null ? 0 : this.entries.size();
        }
        return count;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder aTextHolder;
        // A new row is inflated once, and its label lookup is stored in the tag so recycled rows
        // skip findViewById.
        if (convertView == null) {
            aTextHolder = new TextHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_setzen_item, null);
            aTextHolder.label = (TextView) convertView.findViewById(R.id.xuanji_item_name);
            convertView.setTag(aTextHolder);
        } else {
            aTextHolder = (TextHolder) convertView.getTag();
        }
        // Rows past the list's end, as with a null list under limited, keep whatever text the
        // recycled row or layout already had.
        if (this.entries != null && position < this.entries.size()) {
            aTextHolder.label.setText(((ContentCatalogueEntity) this.entries.get(position)).getName());
        }
        return convertView;
    }
}
