package com.pelvodex.bazi;

import android.view.View;

/** 开始/暂停/继续按钮点击 */
final class StartPauseClickListener implements View.OnClickListener {
    final QmActivity activity;
    StartPauseClickListener(QmActivity a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        // State 0 is idle, 1 is running and 2 is paused. Only a start from 0 reads the settings
        // and clears the lists.
        if (activity.getState() == 0) {
            activity.getConfigLayout().setVisibility(View.GONE);
            activity.getBottomBar().setVisibility(View.VISIBLE);
            if (AppState.member) {
                activity.getScoreBar().setVisibility(View.VISIBLE);
                activity.getResultBar().setVisibility(View.VISIBLE);
            }
            // An empty or unparsable score falls back to 0, in both the field and points.
            if (activity.getPointsEdit().getText().toString().trim().length() == 0) {
                activity.getPointsEdit().setText("0");
            }
            try {
                activity.points = Integer.parseInt(activity.getPointsEdit().getText().toString().trim());
            } catch (Exception e) {
                activity.getPointsEdit().setText("0");
                activity.points = 0;
            }
            activity.autoPress = activity.getAutoCheck().isChecked();
            activity.getResultList().clear();
            activity.getDataList().clear();
            activity.state = 1;
            activity.getStartButton().setText("暂停");
            activity.running = true;
            activity.thread = new Thread(activity);
            activity.getThread().start();
        } else if (activity.getState() == 1) {
            activity.state = 2;
            activity.getStartButton().setText("继续");
            activity.running = false;
        } else if (activity.getState() == 2) {
            activity.state = 1;
            activity.getStartButton().setText("暂停");
            activity.running = true;
            // A new Thread wraps the same runnable because a Java Thread cannot be started twice.
            activity.thread = new Thread(activity);
            activity.getThread().start();
        }
    }
}
