/*
 * Reacts to a tap in ScqmS1Activity's dynasty grid by loading that dynasty's authors and showing
 * the author grid in place of the dynasty grid.
 */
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
        // The row's "dynastyID" is read as a string, and a row lacking that key would throw here;
        // afterwards only the author grid stays visible inside mainLayout.
        this.activity.loadAuthors(((HashMap)parent.getItemAtPosition(position)).get("dynastyID").toString());
        this.activity.mainLayout.setVisibility(View.VISIBLE);
        this.activity.dynastyGrid.setVisibility(View.GONE);
        this.activity.authorGrid.setVisibility(View.VISIBLE);
        this.activity.poemList.setVisibility(View.GONE);
        this.activity.webView.setVisibility(View.GONE);
    }
}
