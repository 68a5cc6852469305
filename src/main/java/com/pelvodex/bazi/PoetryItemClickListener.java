/*
 * Reacts to a tap in ScqmS1Activity's poem list by showing that poem and hiding every other panel,
 * mainLayout included, so the web view is the only one left visible.
 */
package com.pelvodex.bazi;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PoetryItemClickListener implements AdapterView.OnItemClickListener {
    final ScqmS1Activity activity;

    PoetryItemClickListener(ScqmS1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's "poetryID" is passed as a string; ToggleViewsListener treats the resulting
        // state as the deepest level and returns from it to the poem list.
        this.activity.showPoetry(((HashMap)parent.getItemAtPosition(position)).get("poetryID").toString());
        this.activity.mainLayout.setVisibility(View.GONE);
        this.activity.dynastyGrid.setVisibility(View.GONE);
        this.activity.authorGrid.setVisibility(View.GONE);
        this.activity.poemList.setVisibility(View.GONE);
        this.activity.webView.setVisibility(View.VISIBLE);
    }
}
