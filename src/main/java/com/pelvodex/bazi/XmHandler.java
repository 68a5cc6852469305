package com.pelvodex.bazi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// -------------------------------------------------------------------------------------------------
// Handler 消息处理类，用于规范 UI 操作
// -------------------------------------------------------------------------------------------------
final class XmHandler extends Handler
{
    final XmActivity activity;
    
    XmHandler(XmActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        // 模式为 1 时，显示本次生成的名字
        if ((msg.what == 100) && (XmActivity.getMode(activity) == 1))
        {
            XmActivity.appendResult(activity, msg.getData().getString("xm"));
        }
        
        // 生成结束：恢复按钮文字，没有结果时显示提示布局并隐藏列表
        if (msg.what == 200)
        {
            XmActivity.getStartButton(activity).setText("开始");
            if (XmActivity.getResults(activity).size() == 0)
            {
                XmActivity.getInfoLayout(activity).setVisibility(View.VISIBLE);
                XmActivity.getResultList(activity).setVisibility(View.GONE);
            }
        }
    }
}
