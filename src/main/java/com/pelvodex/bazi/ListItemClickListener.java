/*
 * Opens the detail screen for a tapped result row. While generation is running (runState 1), a
 * centered toast asks the user to pause or stop first instead. Otherwise the row's sn and poeid
 * values are passed as string extras to ScqmS4Activity.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.util.HashMap;

// -------------------------------------------------------------------------------------------------
// 事件监听类：点击某个数据项目
// -------------------------------------------------------------------------------------------------
final class ListItemClickListener implements AdapterView.OnItemClickListener
{
    final ScqmS3Activity activity;
    
    ListItemClickListener(ScqmS3Activity activity)
    {
        this.activity = activity;
    }
    
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (activity.runState == 1)
        {
            // 如果此时正在运行，则提示先暂停或者停止
            Toast toast = Toast.makeText(activity.getApplicationContext(), "请暂停或者停止后，再点击查看!",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else
        {
            // 已经暂停或者停止，则允许查看结果详细信息
            HashMap<String, Object> map = (HashMap<String, Object>) parent
                    .getItemAtPosition(position);
            Intent intent = new Intent();
            
            intent.putExtra("sn", map.get("sn").toString());
            intent.putExtra("poeid", map.get("poeid").toString());
            
            intent.setClass(activity, ScqmS4Activity.class);
            activity.startActivity(intent);
        }
    }
}
