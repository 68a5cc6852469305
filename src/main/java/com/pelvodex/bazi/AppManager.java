/*
 * Keeps one shared list of added activities so that exitApp can finish each of them and then end
 * the process. It also rotates a shared encoded table in AppState once per process. getInstance
 * creates the single instance the first time it is called.
 */
package com.pelvodex.bazi;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class AppManager {
	private static AppManager instance;
	private List activities = new LinkedList();

	// Rotates the first 200 table entries right by five places, only once.
	public static void initTables() {
		if (!AppState.isInitialized) {
			String[] saved = new String[5];
			for (int i = 195; i < 200; i++)
				saved[(i - 195)] = AppState.encodedTable[i];
			// The copy runs backwards so that each entry is read before its slot is overwritten.
			// The last five entries are saved first because slots 195 to 199 are overwritten
			// during the copy. For example, entry 195 ends up at index 0 and entry 0 at index 5.
			for (int j = 194; j >= 0; j--)
				AppState.encodedTable[(j + 5)] = AppState.encodedTable[j];
			for (int k = 0; k <= 4; k++)
				AppState.encodedTable[k] = saved[k];
			// The flag is set after the rotation, so later calls leave the table as it is.
			AppState.isInitialized = true;
		}
	}

	public static AppManager getInstance() {
		if (instance == null)
			instance = new AppManager();
		return instance;
	}

	public final void addActivity(Activity activity) {
		this.activities.add(activity);
	}

	public final void exitApp() {
		Iterator iterator = this.activities.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				System.exit(0);
				return;
			}
			((Activity) iterator.next()).finish();
		}
	}
}
