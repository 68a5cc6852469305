/*
 * Drives QmActivity's three-state run cycle from one button: 0 (idle) starts a fresh run, 1
 * (running) pauses, and 2 (paused) resumes. Starting and resuming both launch a new Thread on the
 * activity itself, which is therefore a Runnable. Pausing only clears running.
 */
package com.pelvodex.bazi;

import android.view.View;

/** 开始/暂停/继续按钮点击 */
final class StartPauseClickListener implements View.OnClickListener {
    final QmActivity activity;
    StartPauseClickListener(QmActivity a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        if (activity.runState == 0) {
            activity.infoLayout.setVisibility(View.GONE);
            activity.listGrid.setVisibility(View.VISIBLE);
            if (AppState.isVip) {
                activity.lineButton.setVisibility(View.VISIBLE);
                activity.listGridHp.setVisibility(View.VISIBLE);
            }
            if (activity.pointsInput.getText().toString().trim().length() == 0) {
                activity.pointsInput.setText("0");
            }
            // A blank field becomes "0"; a non-numeric or out-of-int-range entry such as "abc"
            // also falls back to 0, while "85" sets listThreshold to 85.
            try {
                activity.listThreshold = Integer.parseInt(activity.pointsInput.getText().toString().trim());
            } catch (Exception e) {
                activity.pointsInput.setText("0");
                activity.listThreshold = 0;
            }
            activity.nameFilterEnabled = activity.autoXysCheckBox.isChecked();
            // Results are emptied only on a fresh start, so resuming from state 2 keeps what was
            // already collected.
            activity.historyItems.clear();
            activity.hpItems.clear();
            activity.runState = 1;
            activity.startButton.setText("暂停");
            activity.running = true;
            activity.workerThread = new Thread(activity);
            activity.workerThread.start();
        } else if (activity.runState == 1) {
            // Pausing leaves workerThread in place; the next resume replaces it with a new thread.
            activity.runState = 2;
            activity.startButton.setText("继续");
            activity.running = false;
        } else if (activity.runState == 2) {
            activity.runState = 1;
            activity.startButton.setText("暂停");
            activity.running = true;
            activity.workerThread = new Thread(activity);
            activity.workerThread.start();
        }
    }
}
