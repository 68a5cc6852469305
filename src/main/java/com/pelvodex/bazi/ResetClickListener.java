/*
 * Ends a run by setting runState to 0 and running to false and relabelling the start button, so
 * the next press starts a fresh run.
 */
package com.pelvodex.bazi;

import android.view.View;

/** 回到初始状态，按钮文字恢复为"开始" */
final class ResetClickListener implements View.OnClickListener {
    final QmActivity activity;
    ResetClickListener(QmActivity a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        activity.runState = 0;
        // With no collected history the screen returns to the info panel; otherwise the results
        // stay visible until the next start clears them.
        if (activity.historyItems.size() == 0) {
            activity.infoLayout.setVisibility(View.VISIBLE);
            activity.listGrid.setVisibility(View.GONE);
            activity.lineButton.setVisibility(View.GONE);
            activity.listGridHp.setVisibility(View.GONE);
        }
        activity.startButton.setText("开始");
        activity.running = false;
    }
}
