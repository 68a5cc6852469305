/*
 * Back navigation for ScqmS1Activity's drill-down from dynasties to authors to poems to a single
 * poem. Each click finds the visible level by checking the dynasty grid, author grid and poem list
 * in that order, then shows the level above it. From the dynasty grid it opens MainActivity and
 * finishes this activity.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

final class ToggleViewsListener implements View.OnClickListener {
    final ScqmS1Activity activity;

    ToggleViewsListener(ScqmS1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.dynastyGrid.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent();
            intent.setClass(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else if (this.activity.authorGrid.getVisibility() == View.VISIBLE) {
            this.activity.mainLayout.setVisibility(View.VISIBLE);
            this.activity.dynastyGrid.setVisibility(View.VISIBLE);
            this.activity.authorGrid.setVisibility(View.GONE);
            this.activity.poemList.setVisibility(View.GONE);
            this.activity.webView.setVisibility(View.GONE);
        } else if (this.activity.poemList.getVisibility() == View.VISIBLE) {
            this.activity.mainLayout.setVisibility(View.VISIBLE);
            this.activity.dynastyGrid.setVisibility(View.GONE);
            this.activity.authorGrid.setVisibility(View.VISIBLE);
            this.activity.poemList.setVisibility(View.GONE);
            this.activity.webView.setVisibility(View.GONE);
        } else {
            this.activity.mainLayout.setVisibility(View.VISIBLE);
            this.activity.dynastyGrid.setVisibility(View.GONE);
            this.activity.authorGrid.setVisibility(View.GONE);
            this.activity.poemList.setVisibility(View.VISIBLE);
            this.activity.webView.setVisibility(View.GONE);
        }

    }
}
