/*
 * Lets another view act as the start/pause control by replaying a click on startButton, which runs
 * whatever click listener that button carries.
 */
package com.pelvodex.bazi;

import android.view.View;

/** 点击转发到开始/暂停按钮 */
final class StartButtonForwarder implements View.OnClickListener {
    final QmActivity activity;
    StartButtonForwarder(QmActivity a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        activity.startButton.performClick();
    }
}
