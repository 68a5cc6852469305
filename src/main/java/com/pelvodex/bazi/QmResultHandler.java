/*
 * Passes the "sn" string of each what-100 message to QmActivity.addCandidate, on the thread this
 * handler is bound to.
 */
package com.pelvodex.bazi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/** 处理 what 为 100 的消息：运行中时取出 "sn" 交给 QmActivity */
final class QmResultHandler extends Handler {

    final QmActivity activity;

    QmResultHandler(QmActivity act) { this.activity = act; }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while runState is not 1, after a pause or reset, are dropped rather
        // than kept for later.
        if (msg.what == 100 && activity.runState == 1) {
            Bundle b = msg.getData();
            String sn = b.getString("sn");
            activity.addCandidate(sn);
        }
    }
}
