/*
 * Toggles ScActivity's delete mode from a single button. Each click flips deleteMode, relabels the
 * button and shows a centered long toast saying whether a tap on a name now deletes it;
 * FavoriteItemClickListener reads the same flag.
 */
package com.pelvodex.bazi;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

final class DeleteModeListener implements android.view.View.OnClickListener {
    final ScActivity activity;

    DeleteModeListener(ScActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!ScActivity.isDeleteMode(this.activity)) {
            // While this is true, a tap on a favorite deletes it instead of opening it.
            this.activity.deleteMode = true;
            ScActivity.getDeleteButton(this.activity).setText("取消");
            Toast toast = Toast.makeText(this.activity.getApplicationContext(), "已进入删除状态，请点击姓名进行删除！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // The label returns to 删除 so the next click enters delete mode again.
            this.activity.deleteMode = false;
            ScActivity.getDeleteButton(this.activity).setText("删除");
            Toast toast = Toast.makeText(this.activity.getApplicationContext(), "已退出删除状态！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
