/*
 * Closes ScActivity by calling finish when its button is clicked.
 */
package com.pelvodex.bazi;

import android.view.View;

final class ScCloseListener implements android.view.View.OnClickListener {
    final ScActivity activity;

    ScCloseListener(ScActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
