/*
 * Ends generation for ScqmS3Activity by setting runState to 0 and running to false, so the next
 * start click begins a fresh run. If there are no results, the info panel comes back and the
 * result views are hidden.
 */
package com.pelvodex.bazi;

import android.view.View;

final class StopListener implements View.OnClickListener {
	final ScqmS3Activity activity;

	StopListener(ScqmS3Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.runState = 0;
		if (activity.qmItems.size() == 0) {
			activity.infoLayout.setVisibility(View.VISIBLE);
			activity.listGrid.setVisibility(View.GONE);
			activity.lineButton.setVisibility(View.GONE);
			activity.listHpGrid.setVisibility(View.GONE);
		}
		activity.startButton.setText("开始");
		activity.running = false;
	}
}
