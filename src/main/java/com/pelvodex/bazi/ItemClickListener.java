/*
 * Opens ScqmS4Activity for a tapped result row and passes that row's "sn" and "poeid" values as
 * extras. While runState is 1, it shows a centered toast and opens nothing.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final ScqmS3Activity activity;

	ItemClickListener(ScqmS3Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.runState == 1) {
			Toast warnToast = Toast.makeText(activity.getApplicationContext(), "请暂停或者停止后，再点击查看!", Toast.LENGTH_SHORT);
			warnToast.setGravity(Gravity.CENTER, 0, 0);
			warnToast.show();
		} else {
			// Each row item is expected to be a HashMap that holds "sn" and "poeid", and both
			// values are sent on as strings through toString.
			@SuppressWarnings("unchecked")
			HashMap<String, Object> map = (HashMap<String, Object>) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.putExtra("sn", map.get("sn").toString());
			intent.putExtra("poeid", map.get("poeid").toString());
			intent.setClass(activity, ScqmS4Activity.class);
			activity.startActivity(intent);
		}
	}
}
