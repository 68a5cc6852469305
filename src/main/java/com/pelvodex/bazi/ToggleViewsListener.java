package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

/**
 * Steps back one level through the poem picker, restoring the layout that the previous selection
 * level used.
 */
final class ToggleViewsListener implements View.OnClickListener {
    final ScqmS1Activity activity;

    ToggleViewsListener(ScqmS1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Checked first because the dynasty grid is visible only at the top level; stepping back
        // from there returns to MainActivity.
        if (this.activity.getDynastyGrid().getVisibility() == View.VISIBLE) {
            Intent intent = new Intent();
            intent.setClass(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else if (this.activity.getDynastyHeader().getVisibility() == View.VISIBLE) {
            this.activity.getAuthorGrid().setVisibility(View.VISIBLE);
            this.activity.getDynastyGrid().setVisibility(View.VISIBLE);
            this.activity.getDynastyHeader().setVisibility(View.GONE);
            this.activity.getPoetryGrid().setVisibility(View.GONE);
            this.activity.getWebView().setVisibility(View.GONE);
        } else if (this.activity.getPoetryGrid().getVisibility() == View.VISIBLE) {
            this.activity.getAuthorGrid().setVisibility(View.VISIBLE);
            this.activity.getDynastyGrid().setVisibility(View.GONE);
            this.activity.getDynastyHeader().setVisibility(View.VISIBLE);
            this.activity.getPoetryGrid().setVisibility(View.GONE);
            this.activity.getWebView().setVisibility(View.GONE);
        } else {
            this.activity.getAuthorGrid().setVisibility(View.VISIBLE);
            this.activity.getDynastyGrid().setVisibility(View.GONE);
            this.activity.getDynastyHeader().setVisibility(View.GONE);
            this.activity.getPoetryGrid().setVisibility(View.VISIBLE);
            this.activity.getWebView().setVisibility(View.GONE);
        }

    }
}
