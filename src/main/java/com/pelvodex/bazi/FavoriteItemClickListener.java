/*
 * Handles taps on a saved name in ScActivity's favorites grid. In delete mode, the flag
 * DeleteModeListener toggles, the row is removed from table tb_s and from the in-memory favorite
 * list, and the grid gets a new adapter. Otherwise the row's stored name and birth fields go to
 * QmShowActivity as intent extras.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import java.util.HashMap;

final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final ScActivity activity;

    FavoriteItemClickListener(ScActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap row = (HashMap)parent.getItemAtPosition(position);
        String itemId = row.get("id").toString();
        // The row's "id" value, as a string, identifies the entry both in the table condition and
        // in the list search.
        if (ScActivity.isDeleteMode(this.activity)) {
            ScActivity.getDbHelper(this.activity).delete2("tb_s", "id=" + itemId, new String[0]);

            // Only the first list entry with a matching id is removed, and the break ends the loop
            // right after the removal, so no later index is visited.
            for(int i = 0; i < this.activity.getFavoriteList().size(); ++i) {
                HashMap entry = (HashMap)this.activity.getFavoriteList().get(i);
                if (entry.get("id").toString().equals(itemId)) {
                    this.activity.getFavoriteList().remove(i);
                    break;
                }
            }

            // A new SimpleAdapter over the updated list redraws the grid, mapping the name and
            // points keys to the item layout's two text views.
            SimpleAdapter adapter = new SimpleAdapter(this.activity, this.activity.getFavoriteList(), R.layout.activity_qm_gd_item, new String[]{"qm_gd_item_name", "qm_gd_item_points"}, new int[]{R.id.qm_gd_item_name, R.id.qm_gd_item_points});
            ScActivity.getGridView(this.activity).setAdapter(adapter);
        } else {
            Intent intent = new Intent();
            intent.putExtra("fn", row.get("fn").toString());
            intent.putExtra("sn", row.get("sn").toString());
            // The date, time and sex fields are read as text and parsed with Integer.parseInt, so
            // a non-numeric value throws NumberFormatException before the activity starts.
            intent.putExtra("year", Integer.parseInt(row.get("yy").toString()));
            intent.putExtra("month", Integer.parseInt(row.get("mm").toString()));
            intent.putExtra("day", Integer.parseInt(row.get("dd").toString()));
            intent.putExtra("hour", Integer.parseInt(row.get("hh").toString()));
            intent.putExtra("minute", Integer.parseInt(row.get("mi").toString()));
            intent.putExtra("sex", Integer.parseInt(row.get("sex").toString()));
            intent.setClass(this.activity, QmShowActivity.class);
            this.activity.startActivity(intent);
        }

    }
}
