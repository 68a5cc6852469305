/*
 * Cycles ScqmS3Activity's runState on each click: 0 starts a fresh run, 1 pauses to 2, and 2
 * resumes to 1. Starting and resuming both launch a new Thread that runs the activity, and the
 * running flag tells that thread whether to continue.
 */
package com.pelvodex.bazi;

import android.view.View;

final class ToggleGenerateListener implements View.OnClickListener {
	final ScqmS3Activity activity;

	ToggleGenerateListener(ScqmS3Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.runState == 0) {
			// 设置UI
			activity.infoLayout.setVisibility(View.GONE);
			activity.listGrid.setVisibility(View.VISIBLE);
			if (AppState.isVip) {
				activity.lineButton.setVisibility(View.VISIBLE);
				activity.listHpGrid.setVisibility(View.VISIBLE);
			}

			// 获取分数参数，为空或无效时使用0
			if (activity.pointsInput.getText().toString().trim().length() == 0)
				activity.pointsInput.setText("0");
			// Non-numeric input such as "abc" makes parseInt throw, so both the field and
			// scoreThreshold fall back to 0.
			try {
				activity.scoreThreshold = Integer.parseInt(activity.pointsInput
						.getText().toString().trim());
			} catch (Exception e) {
				activity.pointsInput.setText("0");
				activity.scoreThreshold = 0;
			}

			activity.hpMode = activity.autoXysCheck.isChecked();

			// 清空起名记录缓存
			activity.qmItems.clear();
			activity.hpItems.clear();
			// The lists are cleared and resetGeneration runs before the worker starts, while
			// resuming from state 2 keeps both lists and skips the reset.
			activity.runState = 1;

			activity.resetGeneration();
			activity.updateResultsView();
			activity.updateNameView();

			// 启动起名线程
			activity.startButton.setText("暂停");
			activity.running = true;
			activity.worker = new Thread(activity);
			activity.worker.start();

		} else if (activity.runState == 1) {
			activity.runState = 2;
			activity.startButton.setText("继续");
			activity.running = false;
		} else if (activity.runState == 2) {
			activity.runState = 1;
			activity.startButton.setText("暂停");
			activity.running = true;
			activity.worker = new Thread(activity);
			activity.worker.start();
		}
	}
}
