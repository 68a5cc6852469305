/*
 * Starts BzSetupActivity from BzActivity whenever the attached view is clicked, using an explicit
 * intent that carries no extras.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

/** 点击 → 跳转 BzSetupActivity */
final class OpenSetupClickListener implements View.OnClickListener {
    final BzActivity activity;
    OpenSetupClickListener(BzActivity a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(activity, BzSetupActivity.class);
        activity.startActivity(i);
    }
}
