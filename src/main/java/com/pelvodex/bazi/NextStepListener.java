/*
 * Moves from ScqmS1Activity to ScqmS2Activity. When xzRadio is checked a poem must already be open
 * in the web view, otherwise a prompt is shown and nothing starts; with it unchecked the step
 * always goes ahead.
 */
package com.pelvodex.bazi;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class NextStepListener implements android.view.View.OnClickListener {
    final ScqmS1Activity activity;

    NextStepListener(ScqmS1Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.xzRadio.isChecked() && this.activity.webView.getVisibility() != View.VISIBLE) {
            new AlertDialog.Builder(this.activity).setTitle("温馨提示").setMessage("请选择好诗词，再点下一步!").setNegativeButton("确定", null).show();
        } else {
            Intent intent = new Intent();
            // ScqmS2Activity receives the radio state and whatever currentPoetryId holds at this
            // point.
            intent.putExtra("ischeck", this.activity.xzRadio.isChecked());
            intent.putExtra("poeid", this.activity.currentPoetryId);
            intent.setClass(this.activity, ScqmS2Activity.class);
            this.activity.startActivity(intent);
        }

    }
}
