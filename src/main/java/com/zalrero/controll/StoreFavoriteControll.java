/*
 * Stores the context and store id given to its constructor in package-private fields.
 */
package com.zalrero.controll;

import android.content.Context;

public class StoreFavoriteControll {
    Context context;
    String store_id;

    public StoreFavoriteControll(Context context, String store_id) {
        this.context = context;
        this.store_id = store_id;
    }
}
