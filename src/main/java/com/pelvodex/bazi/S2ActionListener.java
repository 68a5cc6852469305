package com.pelvodex.bazi;

import android.view.View;

final class S2ActionListener implements View.OnClickListener {
    final ScqmS2Activity activity;

    S2ActionListener(ScqmS2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Forwards to the back button so both run the same handler.
        this.activity.backButton.performClick();
    }
}
