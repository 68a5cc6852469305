/*
 * Opens the detail screen for a tapped row in QmActivity's result list, but only while no run is
 * active; during a run it shows a centred toast instead. The row's "sn" value is the only data
 * passed on to QmShowActivity.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;

/** 列表项点击 → 跳转 QmShowActivity（运行中时提示先暂停或停止） */
final class QmItemClickListener implements AdapterView.OnItemClickListener {
    final QmActivity activity;
    QmItemClickListener(QmActivity a) { this.activity = a; }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // runState 1 means a run is active; both 0 (idle) and 2 (paused) let the tap open the row.
        if (activity.runState == 1) {
            Toast t = Toast.makeText(activity.getApplicationContext(), "请暂停或者停止后，再点击查看!", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        } else {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
            Intent ti = new Intent();
            // Each adapter item must be a HashMap holding an "sn" entry, and toString turns
            // whatever object is stored there into the string extra.
            ti.putExtra("sn", map.get("sn").toString());
            ti.setClass(activity, QmShowActivity.class);
            activity.startActivity(ti);
        }
    }
}
