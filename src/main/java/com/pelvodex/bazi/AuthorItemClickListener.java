package com.pelvodex.bazi;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class AuthorItemClickListener implements AdapterView.OnItemClickListener {
    final ScqmS1Activity activity;

    AuthorItemClickListener(ScqmS1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Loads the author's poems and shows the poem grid, the layout ToggleViewsListener steps
        // back from to authors.
        this.activity.loadPoems(((HashMap)parent.getItemAtPosition(position)).get("authorID").toString());
        this.activity.getAuthorGrid().setVisibility(View.VISIBLE);
        this.activity.getDynastyGrid().setVisibility(View.GONE);
        this.activity.getDynastyHeader().setVisibility(View.GONE);
        this.activity.getPoetryGrid().setVisibility(View.VISIBLE);
        this.activity.getWebView().setVisibility(View.GONE);
    }
}
