/*
 * Opens a URI from RegSmActivity with an ACTION_VIEW intent; the URI text comes from
 * AppState.decrypt applied to AppState.base and entry 133 of AppState.encodedTable.
 */
package com.pelvodex.bazi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenLinkListener implements android.view.View.OnClickListener {
    final RegSmActivity activity;

    OpenLinkListener(RegSmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Uri uri = Uri.parse(AppState.decrypt(AppState.base, AppState.encodedTable[133]));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        this.activity.startActivity(intent);
    }
}
