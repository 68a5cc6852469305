/*
 * Keeps non-members out of the score threshold field. When it gains focus, focus moves to the
 * bfoucs view, the field is reset to "0" and a dialog explains that the feature is for members.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.view.View;

/** 分数输入框焦点变化：非会员获得焦点时移走焦点、清零并弹提示 */
final class ScoreFilterFocusListener implements View.OnFocusChangeListener {
    final QmActivity activity;
    ScoreFilterFocusListener(QmActivity a) { this.activity = a; }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus, or gaining it as a member, does nothing.
        if (!AppState.isVip && hasFocus) {
            activity.findViewById(R.id.bfoucs).requestFocus();
            activity.pointsInput.setText("0");
            new AlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("会员才能使用分数筛选功能，查看90分以上高分名字，请点击右下角头像登录!")
                    .setNegativeButton("确定", null)
                    .show();
        }
    }
}
