/*
 * Toggles a search on XmActivity through its runState field. Starting checks the surname, clears
 * the results, runs a database query chosen by the two spinners and starts a worker thread built
 * from the activity itself. Stopping resets runState, clears the running flag and restores the
 * button text. runState, running, results, resultCursor and workerThread are fields on the
 * activity, shared with that worker.
 */
package com.pelvodex.bazi;

import android.view.View;

final class StartClickListener implements android.view.View.OnClickListener {

	StartClickListener(XmActivity xmactivity) {
		activity = xmactivity;
	}

	// State 0 starts a new search, state 1 stops the running one.
	public final void onClick(View view) {
		int state = activity.runState;
		if(state == 0) {
			// Reads the static AppState.surname, such as the one NextStepClickListener stores; a
			// blank one shows a dialog and leaves runState at 0.
			if (AppState.surname.trim().length() == 0) {
			    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
			    builder.setTitle("\u6E29\u99A8\u63D0\u793A");
			    builder.setMessage("\u8BF7\u8BBE\u7F6E\u597D\u59D3\u6C0F\u4E4B\u540E\uFF0C\u518D\u70B9\u5F00\u59CB!");
			    builder.setNegativeButton("\u786E\u5B9A", null);
			    builder.show();
			    return;
			}
			String s = "";
			// Users who are not logged in only get ten results per query.
			if (!AppState.isVip) {
		     // The clause is appended after any where or order by clause, so it caps both query
		     // forms below.
		     s = " limit 10";
			 android.widget.Toast toast = android.widget.Toast.makeText(activity.getApplicationContext(), "\u672A\u767B\u5F55\u4F1A\u5458\uFF0C\u6BCF\u6B21\u53EA\u80FD\u67E5\u770B10\u4E2A\u5C0F\u540D!", android.widget.Toast.LENGTH_LONG);
			 toast.setGravity(android.view.Gravity.CENTER, 0, 0);
	         toast.show();
		    }
			// The result list replaces the info layout.
			activity.infoLayout.setVisibility(View.GONE);
			activity.resultList.setVisibility(View.VISIBLE);
			activity.results.clear();
			// runState goes to 1 before the worker starts, so a second click takes the stop branch
			// and SetupClickListener refuses to open setup.
			activity.runState = 1;
			activity.startButton.setText("\u505C\u6B62");
			activity.mode = activity.xsSpinner.getSelectedItemPosition();
			activity.prefixMode = activity.lxSpinner.getSelectedItemPosition();
			
			// Mode 1 reads tb_char rows flagged um or uf in random order, and its lx choice is
			// capped at 3: position 4 is moved back to 3 both on the spinner and in prefixMode.
			if (activity.mode == 1) {
				if(activity.lxSpinner.getSelectedItemPosition() == 4) {
					activity.lxSpinner.setSelection(3, true);
					activity.prefixMode = 3;
				}
				activity.resultCursor = activity.db.query("select myChar from tb_char where um=1 or uf=1 order by random(),myCharID"+s);
                activity.resultCursor.moveToFirst();
            } else {
            	// Other modes filter tb_sm by lx position, with positions 0 to 4 mapping to
            	// columns a1 to a5; e.g. position 2 gives " where a3=1".
            	String s1 = "";
                if (activity.lxSpinner.getSelectedItemPosition() == 0)
                    s1 = "a1=1";
                if (activity.lxSpinner.getSelectedItemPosition() == 1)
                    s1 = "a2=1";
                if (activity.lxSpinner.getSelectedItemPosition() == 2)
                    s1 = "a3=1";
                if (activity.lxSpinner.getSelectedItemPosition() == 3)
                    s1 = "a4=1";
                if (activity.lxSpinner.getSelectedItemPosition() == 4)
                    s1 = "a5=1";
                s1 = " where "+s1;
               
                activity.resultCursor = activity.db.query("select smID,sm from tb_sm"+s1+s);
                activity.resultCursor.moveToFirst();
            }
			activity.running = true;
			// Thread(activity) runs the activity's own run method, so the worker shares these
			// fields with the click handlers.
			activity.workerThread = new Thread(activity);
			activity.workerThread.start();
		} else {
			state = activity.runState;
			if (state == 1) {
				activity.runState = 0;
				// Clearing running is the only signal sent to the worker here; the thread is not
				// joined before the button text changes.
				activity.running = false;
				activity.startButton.setText("\u5F00\u59CB");
				int i = activity.results.size();
				// With no results collected, the info layout comes back in place of the result
				// list.
				if (i == 0) {
					activity.infoLayout.setVisibility(View.VISIBLE);
					activity.resultList.setVisibility(View.GONE);
				}
			}
		}
	}

	final XmActivity activity;
}
