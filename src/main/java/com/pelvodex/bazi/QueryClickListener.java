/*
 * For a VIP user, opens QmShowActivity with the given name taken from the sn edit field passed
 * under the "sn" extra; any other user gets a dialog instead.
 */
package com.pelvodex.bazi;

import android.view.View;

final class QueryClickListener implements android.view.View.OnClickListener {

	QueryClickListener(ZxqmS2Activity zxqms2activity) {
		activity = zxqms2activity;
	}

	public final void onClick(View view) {
		if (AppState.isVip) {
			// Strip the trailing "(...)" part and the surname to get the given name.
			String s = ZxqmS2Activity.getSnEdit(activity).getText().toString();
			// The text must contain "(": with none, lastIndexOf returns -1 and the substring call
			// below throws StringIndexOutOfBoundsException.
			int i = s.lastIndexOf("(");
			// replace removes every occurrence of the surname, not only a leading one; e.g. "ABC
			// (x)" with surname "A" cuts to "ABC ", then gives "BC" after trimming.
			String s1 = ZxqmS2Activity.getSnEdit(activity).getText().toString().substring(0, i).replace(AppState.surname, "").trim();
			android.content.Intent intent = new android.content.Intent();
			intent.putExtra("sn", s1);
			intent.setClass(activity, com.pelvodex.bazi.QmShowActivity.class);
			activity.startActivity(intent);
		} else {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
			builder.setTitle("\u6E29\u99A8\u63D0\u793A");
			builder.setMessage("\u8BF7\u70B9\u53F3\u4E0B\u89D2\u767B\u5F55\u4F1A\u5458\u540E\u518D\u4F7F\u7528\u672C\u529F\u80FD\uFF01");
			builder.setNegativeButton("\u77E5\u9053\u4E86", null);
			builder.show();
		}
	}

	final ZxqmS2Activity activity;
}
