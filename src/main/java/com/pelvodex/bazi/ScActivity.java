/*
 * Shows the saved favourite names in a grid, where they can be deleted one at a time or cleared.
 * onCreate reads every tb_s row once into favoriteList, which backs the SimpleAdapter. Other
 * classes reach the grid, the list, the delete button and the open database through the static
 * accessors and getFavoriteList. The database stays open for the life of the screen and is closed
 * in finish().
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The favourites (收藏夹): the names saved in tb_s. A tap opens the name's detail, or removes it in
 * delete mode.
 */
public class ScActivity extends Activity {
	/**
	 * False at start; other classes read it through isDeleteMode.
	 */
	boolean deleteMode = false;
	private GridView gridView;
	private Button deleteButton, clearButton;
	/**
	 * One HashMap per tb_s row, in id order; the grid's adapter is built on this same list.
	 */
	private ArrayList favoriteList = new ArrayList();
	/**
	 * Opened in onCreate and left open until finish().
	 */
	private DbHelper db = null;

	private ImageButton mainButton, backButton, homeButton, cmButton, bzButton, xmButton, setupButton, loginButton;
	private MenuHelper menuHelper;

	/**
	 * These static accessors take the activity as an argument and hand its private fields to other
	 * classes of the package.
	 */
	static boolean isDeleteMode(ScActivity a) {
		return a.deleteMode;
	}

	static Button getDeleteButton(ScActivity a) {
		return a.deleteButton;
	}

	static DbHelper getDbHelper(ScActivity a) {
		return a.db;
	}

	static GridView getGridView(ScActivity a) {
		return a.gridView;
	}

	ArrayList getFavoriteList() {
		return favoriteList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sc);
		gridView = (GridView) findViewById(R.id.gv_sclist);
		deleteButton = (Button) findViewById(R.id.btnScDelete);
		clearButton = (Button) findViewById(R.id.btnScClear);
		mainButton = (ImageButton) findViewById(R.id.ibtnMain);
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		homeButton = (ImageButton) findViewById(R.id.ibtnHome);
		cmButton = (ImageButton) findViewById(R.id.ibtnCm);
		bzButton = (ImageButton) findViewById(R.id.ibtnBz);
		xmButton = (ImageButton) findViewById(R.id.ibtnXm);
		setupButton = (ImageButton) findViewById(R.id.ibtnSetup);
		loginButton = (ImageButton) findViewById(R.id.ibtnLogin);
		menuHelper = new MenuHelper(this);
		new NavBarController(this, mainButton, null, homeButton, cmButton, bzButton, xmButton,
				setupButton, loginButton);
		db = new DbHelper();
		db.open();
		// The query returns ten columns. Indices 0 to 8 are copied into each item, and index 9
		// (points) is used only as display text.
		Cursor c = db.query("select id,fn,sn,yy,mm,dd,hh,mi,sex,points from tb_s order by id");
		// On an empty table moveToFirst fails and isAfterLast is true, so the list stays empty and
		// the grid shows nothing.
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			// Keys are the column names, so each item holds id, fn, sn, yy, mm, dd, hh, mi and sex
			// as strings.
			for (int i = 0; i < 9; i++) {
				item.put(c.getColumnName(i), c.getString(i));
			}
			// For fn "A", sn "BC" and points 90, the cell shows "ABC" above "评分:90".
			item.put("qm_gd_item_name", c.getString(1) + c.getString(2));
			item.put("qm_gd_item_points", "评分:" + c.getString(9));
			favoriteList.add(item);
		}
		c.close();
		// The two display keys map in order onto the two text views of activity_qm_gd_item.
		gridView.setAdapter(new SimpleAdapter(this, favoriteList, R.layout.activity_qm_gd_item,
				new String[] { "qm_gd_item_name", "qm_gd_item_points" },
				new int[] { R.id.qm_gd_item_name, R.id.qm_gd_item_points }));
		gridView.setOnItemClickListener(new FavoriteItemClickListener(this));
		deleteButton.setOnClickListener(new DeleteModeListener(this));
		clearButton.setOnClickListener(new ClearFavoritesListener(this));
		backButton.setOnClickListener(new ScCloseListener(this));
	}

	@Override
	public void finish() {
		// Exceptions from closing are swallowed, so super.finish() always runs. db is null only if
		// finish comes before onCreate has created it.
		try {
			if (db != null) db.db.close();
		} catch (Exception e) {
		}
		super.finish();
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		menuHelper.show();
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The click runs ScCloseListener, and super.onKeyDown still applies the default BACK
			// handling afterwards.
			backButton.performClick();
		}
		return super.onKeyDown(keyCode, event);
	}
}
