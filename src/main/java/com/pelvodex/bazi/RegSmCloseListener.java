/*
 * Closes RegSmActivity by calling finish when its button is clicked.
 */
package com.pelvodex.bazi;

import android.view.View;

final class RegSmCloseListener implements android.view.View.OnClickListener {
    final RegSmActivity activity;

    RegSmCloseListener(RegSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
