package com.pelvodex.bazi;

import android.view.View;

/** 回到初始状态，按钮文字恢复为"开始" */
final class ResetClickListener implements View.OnClickListener {
    final QmActivity activity;
    ResetClickListener(QmActivity a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        activity.state = 0;
        // The config panel returns only when no results exist. Otherwise the results stay visible
        // for browsing.
        if (activity.getResultList().size() == 0) {
            activity.getConfigLayout().setVisibility(View.VISIBLE);
            activity.getBottomBar().setVisibility(View.GONE);
            activity.getScoreBar().setVisibility(View.GONE);
            activity.getResultBar().setVisibility(View.GONE);
        }
        activity.getStartButton().setText("开始");
        activity.running = false;
    }
}
