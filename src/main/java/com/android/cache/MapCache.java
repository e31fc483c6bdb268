/*
 * Holds two hash maps, both created empty. clear empties only entries and does nothing when
 * entries is null or already empty.
 */
package com.android.cache;

import java.util.HashMap;
import java.util.Map;

public final class MapCache {

    private Map map;
    private HashMap entries;

    public MapCache() {
        this.map = new HashMap();
        this.entries = null;
        this.entries = new HashMap();
    }

    public void clear() {
        if (this.entries != null && this.entries.size() > 0) {
            this.entries.clear();
        }
    }
}
