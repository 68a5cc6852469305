/*
 * Opens QmShowActivity for the same result, forwarding the sn extra that ListItemClickListener put
 * on the intent that started ScqmS4Activity.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.View;

// -------------------------------------------------------------------------------------------------
// 事件监听类：显示详细信息
// -------------------------------------------------------------------------------------------------
final class ShowDetailClickListener implements View.OnClickListener
{
    final ScqmS4Activity activity;
    
    ShowDetailClickListener(ScqmS4Activity activity)
    {
        this.activity = activity;
    }
    
    public final void onClick(View v)
    {
        Intent intent = new Intent();
        intent.putExtra("sn", activity.getIntent().getStringExtra("sn"));
        intent.setClass(activity, QmShowActivity.class);
        activity.startActivity(intent);
    }
}
