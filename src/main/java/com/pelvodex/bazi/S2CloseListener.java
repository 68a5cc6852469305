/*
 * Closes ScqmS2Activity by calling finish when its button is clicked.
 */
package com.pelvodex.bazi;

import android.view.View;

final class S2CloseListener implements android.view.View.OnClickListener {
    final ScqmS2Activity activity;

    S2CloseListener(ScqmS2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
