/*
 * Starts RegSmActivity from RegActivity on click, using an explicit intent with no extras, so
 * nothing from this screen is handed over.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

/** 点击 → 跳转 RegSmActivity */
final class OpenRegisterClickListener implements View.OnClickListener {
    final RegActivity activity;
    OpenRegisterClickListener(RegActivity a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        Intent ti = new Intent();
        ti.setClass(activity, RegSmActivity.class);
        activity.startActivity(ti);
    }
}
