/*
 * Reacts to a tap in ScqmS1Activity's author grid by loading that author's poems and replacing the
 * author grid with the poem list.
 */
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
        // Each adapter row is a HashMap, and its "authorID" value is passed on as a string; a row
        // without that key would throw a NullPointerException here.
        this.activity.loadPoems(((HashMap)parent.getItemAtPosition(position)).get("authorID").toString());
        this.activity.mainLayout.setVisibility(View.VISIBLE);
        this.activity.dynastyGrid.setVisibility(View.GONE);
        this.activity.authorGrid.setVisibility(View.GONE);
        this.activity.poemList.setVisibility(View.VISIBLE);
        this.activity.webView.setVisibility(View.GONE);
    }
}
