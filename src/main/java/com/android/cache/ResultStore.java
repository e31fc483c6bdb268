/*
 * Holds one hash map, created empty when the store is constructed.
 */
package com.android.cache;

import java.util.HashMap;

public final class ResultStore {

    private HashMap store;

    public ResultStore() {
        this.store = null;
        this.store = new HashMap();
    }
}
