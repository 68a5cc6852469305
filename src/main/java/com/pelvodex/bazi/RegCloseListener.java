/*
 * Closes RegActivity by calling finish when its button is clicked.
 */
package com.pelvodex.bazi;

import android.view.View;

final class RegCloseListener implements android.view.View.OnClickListener {
    final RegActivity activity;

    RegCloseListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
