/*
 * Closes the owning QmShowActivity when the attached view is clicked; the listener keeps no state
 * of its own.
 */
package com.pelvodex.bazi;

import android.view.View;

/** 点击 → 关闭当前页 */
final class FinishClickListener implements View.OnClickListener {
    final QmShowActivity activity;
    FinishClickListener(QmShowActivity a) { this.activity = a; }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
