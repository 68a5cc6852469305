package com.pelvodex.bazi;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class DynastyItemClickListener implements AdapterView.OnItemClickListener {
    final ScqmS1Activity activity;

    DynastyItemClickListener(ScqmS1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Loads that dynasty's authors and shows them with the header, the layout
        // ToggleViewsListener steps back from to dynasties.
        this.activity.loadAuthors(((HashMap)parent.getItemAtPosition(position)).get("dynastyID").toString());
        this.activity.getAuthorGrid().setVisibility(View.VISIBLE);
        this.activity.getDynastyGrid().setVisibility(View.GONE);
        this.activity.getDynastyHeader().setVisibility(View.VISIBLE);
        this.activity.getPoetryGrid().setVisibility(View.GONE);
        this.activity.getWebView().setVisibility(View.GONE);
    }
}
