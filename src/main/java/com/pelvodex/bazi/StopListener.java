package com.pelvodex.bazi;

import android.view.View;

final class StopListener implements View.OnClickListener {
	final ScqmS3Activity activity;

	StopListener(ScqmS3Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.counter = 0;
		if (activity.nameList.size() == 0) {
			activity.inputLayout.setVisibility(View.VISIBLE);
			activity.progressView.setVisibility(View.GONE);
			activity.hintView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.GONE);
		}
		activity.startButton.setText("开始");
		activity.running = false;
	}
}
