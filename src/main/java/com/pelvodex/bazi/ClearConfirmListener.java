/*
 * Positive-button handler of the clear-favorites dialog, which deletes the rows of table tb_s and
 * empties the favorites grid.
 */
package com.pelvodex.bazi;

import android.content.DialogInterface;

final class ClearConfirmListener implements DialogInterface.OnClickListener {
    final ClearFavoritesListener parent;

    ClearConfirmListener(ClearFavoritesListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The condition 1=1 is true for every row.
        ScActivity.getDbHelper(this.parent.activity).delete2("tb_s", "1=1", new String[0]);
        ScActivity.getGridView(this.parent.activity).setAdapter(null);
    }
}
