/*
 * Generates candidate given names on a worker thread and lists the scored results in two grids.
 * onCreate builds SQL filter and ordering clauses from AppState's character category, sex and name
 * length, then opens DbHelper with cursors over tb_char and, in some modes, tb_myn. run() loops
 * while running is set, builds one name per pass from those cursors and posts it to uiHandler as
 * message 100 with key "sn". addCandidate scores a name with PoemScorer and fills historyItems and
 * hpItems. The cursors are shared by both threads, so finish stops the loop and waits for the
 * worker before closing them and the database.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class QmActivity extends Activity implements Runnable {
	Button startButton;
	private Button stopButton;
	private ImageButton startImageButton;
	EditText pointsInput;
	CheckBox autoXysCheckBox;
	GridView listGrid;
	GridView listGridHp;
	ImageButton lineButton;
	LinearLayout infoLayout;
	private ImageButton mainButton;
	private ImageButton backButton;
	private ImageButton homeButton;
	private ImageButton cmButton;
	private ImageButton bzButton;
	private ImageButton xmButton;
	private ImageButton setupButton;
	private ImageButton loginButton;
	/**
	 * Every accepted candidate as a map of sn, full name and score label, capped at 1000 by
	 * dropping the oldest.
	 */
	ArrayList historyItems;
	/**
	 * Candidates scoring at or above listThreshold, kept without duplicates by map equality and
	 * capped at 1000 like historyItems.
	 */
	ArrayList hpItems;
	private Handler uiHandler;
	private String category;
	/**
	 * SQL tail placed after "select myChar from tb_char"; each query appends " random()", so each
	 * clause ends in "order by" or a trailing comma.
	 */
	private String primaryQueryClause;
	private String secondaryQueryClause;
	private String tertiaryQueryClause;
	/**
	 * Loop condition of run(); it is cleared in finish and onCreate.
	 */
	boolean running;
	int runState;
	BaziAnalyzer bazi;
	Thread workerThread;
	private Cursor primaryCharCursor = null;
	private Cursor secondaryCharCursor = null;
	private Cursor tertiaryCharCursor = null;
	private Cursor nameCursor = null;
	DbHelper dbHelper = null;
	/**
	 * Names per grid row, matching the column count set in onCreate; batchCounter counts names
	 * added since the last refresh.
	 */
	int batchSize = 0;
	int batchCounter = 0;
	private MenuHelper menuController;
	int listThreshold;
	boolean nameFilterEnabled;

	// Scores a generated name and adds it to the result lists.
	void addCandidate(String sn) {
		PoemScorer scorer = new PoemScorer(AppState.surname, sn,
				AppState.sex, true, dbHelper);
		int score = scorer.getBalancedScore();
		if (!AppState.isVip) {
			// Without VIP, names scoring 89 or more, or scoring negative, are dropped before
			// reaching either list.
			if (score >= 89 || score < 0) {
				return;
			}
		} else if (score < 0) {
			// VIP negative scores are remapped rather than dropped, e.g. score -100 with
			// scoreOffset 60 gives 100 - 56 + 60 = 104.
			score = -score - 56 + AppState.scoreOffset;
		}
		HashMap<String, Object> item = new HashMap<>();
		item.put("sn", sn);
		item.put("qm_gd_item_name", AppState.surname + sn);
		// The label shows the absolute value, so a non-VIP score is shown unchanged.
		item.put("qm_gd_item_points", "评分" + Math.abs(score));
		historyItems.add(item);
		if (score >= listThreshold) {
			// With the filter on, a high score alone is not enough; the name must also match the
			// chart's favoredElement.
			if (nameFilterEnabled) {
				if (scorer.matchesGivenName(bazi.favoredElement)) {
					// contains compares map contents, so the same name with the same score label
					// is not added twice.
					if (!hpItems.contains(item)) {
						hpItems.add(item);
					}
				}
			} else if (!hpItems.contains(item)) {
				hpItems.add(item);
			}
		}
		if (historyItems.size() > 1000) {
			historyItems.remove(0);
		}
		if (hpItems.size() > 1000) {
			hpItems.remove(0);
		}
		batchCounter++;
		// Refresh the list only once per full row of names
		if (batchCounter >= batchSize) {
			batchCounter = 0;
			// Builds a fresh adapter over the whole list; with batchSize 4 this happens after
			// every fourth name, and setSelection scrolls to the newest entry.
			listGrid.setAdapter(new SimpleAdapter(this, historyItems,
					R.layout.activity_qm_gd_item,
					new String[] { "qm_gd_item_name", "qm_gd_item_points" },
					new int[] { R.id.qm_gd_item_name, R.id.qm_gd_item_points }));
			listGrid.setSelection(historyItems.size() - 1);
		}
		// The high-score grid is rebuilt at once for each qualifying name, but only for VIP users.
		if (score >= listThreshold && AppState.isVip) {
			listGridHp.setAdapter(new SimpleAdapter(this, hpItems,
					R.layout.activity_qm_gd_item_hp,
					new String[] { "qm_gd_item_name", "qm_gd_item_points" },
					new int[] { R.id.qm_gd_item_name, R.id.qm_gd_item_points }));
			listGridHp.setSelection(hpItems.size() - 1);
		}
	}

	@Override
	public void finish() {
		// Clearing running ends the loop in run(). The wait below keeps the cursors and
		// database open until the worker has stopped reading them.
		runState = 0;
		running = false;
		try {
			// Spins until the worker thread has returned from run(); with no thread started the
			// loop is skipped.
			while (workerThread != null && workerThread.isAlive()) {
			}
			if (primaryCharCursor != null && !primaryCharCursor.isClosed()) {
				primaryCharCursor.close();
			}
			if (secondaryCharCursor != null && !secondaryCharCursor.isClosed()) {
				secondaryCharCursor.close();
			}
			if (tertiaryCharCursor != null && !tertiaryCharCursor.isClosed()) {
				tertiaryCharCursor.close();
			}
			if (nameCursor != null && !nameCursor.isClosed()) {
				nameCursor.close();
			}
			if (dbHelper != null) {
				dbHelper.db.close();
			}
		} catch (final Exception localException) {
		}
		super.finish();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with AppManager.
		AppManager.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features must be requested before setContentView, which is why this comes first.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_qm);
		pointsInput = (EditText) findViewById(R.id.edtQmPoints);
		autoXysCheckBox = (CheckBox) findViewById(R.id.chkAutoXys);
		startButton = (Button) findViewById(R.id.btnQmStart);
		startImageButton = (ImageButton) findViewById(R.id.ibtnQmStart);
		stopButton = (Button) findViewById(R.id.btnQmStop);
		listGrid = (GridView) findViewById(R.id.gv_qmlist);
		listGridHp = (GridView) findViewById(R.id.gv_qmlist_hp);
		lineButton = (ImageButton) findViewById(R.id.ibtnLine);
		infoLayout = (LinearLayout) findViewById(R.id.lnyInfo);
		mainButton = (ImageButton) findViewById(R.id.ibtnMain);
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		homeButton = (ImageButton) findViewById(R.id.ibtnHome);
		cmButton = (ImageButton) findViewById(R.id.ibtnCm);
		bzButton = (ImageButton) findViewById(R.id.ibtnBz);
		xmButton = (ImageButton) findViewById(R.id.ibtnXm);
		setupButton = (ImageButton) findViewById(R.id.ibtnSetup);
		loginButton = (ImageButton) findViewById(R.id.ibtnLogin);
		new NavBarController(this, mainButton, backButton, homeButton,
				cmButton, bzButton, xmButton, setupButton, loginButton);
		menuController = new MenuHelper(this);
		bazi = new BaziAnalyzer(AppState.birthYear,
				AppState.birthMonth, AppState.birthDay, AppState.birthHour,
				AppState.birthMinute);
		historyItems = new ArrayList();
		hpItems = new ArrayList();
		runState = 0;
		running = false;
		// An expired membership clears VIP state, user name and resets scoreOffset to 60 before
		// any defaults below read isVip.
		if (AppState.isVip
				&& new Date().after(AppState.memberExpiry)) {
			AppState.isVip = false;
			AppState.userName = "";
			AppState.scoreOffset = 60;
			Toast toast = Toast.makeText(getApplicationContext(),
					"当前时间已超过会员有效期，已自动退出登录！", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		// Default score filter text: 90 for VIP users, 0 otherwise.
		if (AppState.isVip) {
			pointsInput.setText("90");
		} else {
			pointsInput.setText("0");
		}
		category = AppState.charCategory;
		// Without a "uc"/"us" category all characters are used, ordered by gender columns
		if (!(category.equals("uc"))
				&& !(category.equals("us"))) {
			// Sex 0 ranks um-flagged characters first, other values rank uf-flagged ones first.
			if (AppState.sex == 0) {
				primaryQueryClause = "order by um desc,uc desc,uf desc,us desc,";
				secondaryQueryClause = "order by um desc,uc desc,uf desc,us desc,";
				tertiaryQueryClause = "order by um desc,uc desc,uf desc,us desc,";
			} else {
				primaryQueryClause = "order by uf desc,uc desc,um desc,us desc,";
				secondaryQueryClause = "order by uf desc,uc desc,um desc,us desc,";
				tertiaryQueryClause = "order by uf desc,uc desc,um desc,us desc,";
			}
		} else {
			if (AppState.sex == 0) {
				// For category "uc" and sex 0 this yields "where uc=1 or uf=1 or um=1 order by um
				// desc,uc desc,uf desc," and the query adds " random()" as the last sort key.
				primaryQueryClause = ("where " + category + "=1 or uf=1 or um=1 order by um desc,"
								+ category + " desc,uf desc,");
				// For a single-character name no secondary clause is set, which is fine because
				// the secondary cursor is only opened for types 1 and 2.
				if (AppState.nameLengthType == 1) {
					secondaryQueryClause = ("where " + category + "=1 or um=1 order by um desc,"
									+ category + " desc,");
				}
				if (AppState.nameLengthType == 2) {
					secondaryQueryClause = ("where " + category + "=1 or uf=1 or um=1 order by um desc,"
									+ category + " desc,uf desc,");
					tertiaryQueryClause = ("where " + category + "=1 or um=1 order by um desc,"
									+ category + " desc,");
				}
			} else {
				primaryQueryClause = ("where " + category + "=1 or uf=1 or um=1 order by uf desc,"
								+ category + " desc,um desc,");
				if (AppState.nameLengthType == 1) {
					// For sex other than 0 the last character comes only from uf-flagged rows,
					// shuffled entirely by random().
					secondaryQueryClause = "where uf=1 order by ";
				}
				if (AppState.nameLengthType == 2) {
					secondaryQueryClause = ("where " + category + "=1 or uf=1 or um=1 order by uf desc,"
									+ category + " desc,um desc,");
					tertiaryQueryClause = "where uf=1 order by ";
				}
			}
		}
		dbHelper = new DbHelper();
		dbHelper.open();
		// random() as the final sort key shuffles rows that tie on the flag columns, so each
		// requery gives a new order.
		primaryCharCursor = dbHelper.query("select myChar from tb_char "
				+ primaryQueryClause + " random()");
		primaryCharCursor.moveToFirst();
		if ((AppState.nameLengthType == 1)
				|| (AppState.nameLengthType == 2)) {
			secondaryCharCursor = dbHelper
					.query("select myChar from tb_char "
							+ secondaryQueryClause + " random()");
			secondaryCharCursor.moveToFirst();
		}
		if (AppState.nameLengthType == 2) {
			tertiaryCharCursor = dbHelper.query("select myChar from tb_char "
					+ tertiaryQueryClause + " random()");
			tertiaryCharCursor.moveToFirst();
		}
		// nameCursor is opened only in the two modes that read it in run(): two characters with no
		// fixed character, or three characters with a fixed character in front.
		if (((AppState.nameLengthType == 1)
				&& (AppState.fixedChar
						.trim().length() == 0))
				|| ((AppState.nameLengthType == 2)
						&& (AppState.fixedChar
								.trim().length() > 0) && (AppState.fixedCharPosition == 0))) {
			String sex;
			if (AppState.sex == 0) {
				sex = "isM=1";
			} else {
				sex = "isF=1";
			}
			// Rows come from tb_myn filtered by the sex flag; run() reads only mid and myname.
			nameCursor = dbHelper.query("select [mid],myname,wh1,wh2 from tb_myn where "
					+ sex + " order by random()");
			nameCursor.moveToFirst();
		}
		// Full name length counts the surname, e.g. one-character surname with nameLengthType 1
		// gives 1 + 1 + 1 = 3.
		int nameLength = AppState.nameLengthType + 1
				+ AppState.surname.trim()
						.length();
		// Lengths 2 and 3 use four columns; 4 or more use three, and batchSize below mirrors this
		// so refreshes happen per full row.
		if (nameLength == 2) {
			listGrid.setNumColumns(4);
		} else if (nameLength == 3) {
			listGrid.setNumColumns(4);
		} else {
			listGrid.setNumColumns(3);
		}
		batchSize = (nameLength == 2 ? 4 : nameLength == 3 ? 4 : 3);
		// Receives the messages posted from run() on the UI thread.
		uiHandler = new QmResultHandler(this);
		startButton.setOnClickListener(new StartPauseClickListener(this));
		stopButton.setOnClickListener(new ResetClickListener(this));
		startImageButton
				.setOnClickListener(new StartButtonForwarder(this));
		listGridHp.setOnItemClickListener(new QmItemClickListener(this));
		listGrid.setOnItemClickListener(new QmListItemClickListener(this));
		pointsInput
				.setOnFocusChangeListener(new ScoreFilterFocusListener(this));
		autoXysCheckBox.setOnClickListener(new AutoPressCheckListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through the navigation bar's back button before the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backButton.performClick();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		menuController.show();
		// Returning false stops the system menu from opening; MenuHelper shows its own instead.
		return false;
	}

	@Override
	public void run() {
		while (running) {
			try {
				// AppState.speed sets the pause in milliseconds between names; an interrupted
				// sleep is ignored and the pass continues.
				Thread.sleep(AppState.speed);
			} catch (Exception tempName) {
			}
			String name = "";
			String tempChar;
			if (AppState.nameLengthType == 0) {
				// When a cursor runs out it is closed and requeried, so names keep coming in a new
				// random order.
				if (primaryCharCursor.isAfterLast()) {
					primaryCharCursor.close();
					primaryCharCursor = dbHelper.query("select myChar from tb_char "
											+ primaryQueryClause + " random()");
					primaryCharCursor.moveToFirst();
				}
				name = primaryCharCursor.getString(0);
				primaryCharCursor.moveToNext();
			}
			if (AppState.nameLengthType == 1) {
				if (AppState.fixedChar.trim().length() == 0) {
					// Pre-built names are used first; once the cursor is exhausted it is closed,
					// name stays empty and the character fallback below takes over.
					if (!nameCursor.isAfterLast()) {
						int seed = nameCursor.getInt(0);
						// For a non-negative mid the index is 0 to 199, so encodedTable needs at
						// least 200 entries.
						int index = seed % 200;
						String prefix = nameCursor.getString(1);
						String suffix = AppState.encodedTable[index];
						// The name is produced by AppState.decrypt from the myname column and the
						// table entry chosen by mid.
						name = AppState.decrypt(prefix, suffix);
						nameCursor.moveToNext();
					} else if (!nameCursor.isClosed()) {
						nameCursor.close();
					}
				}
				// Fallback two-character name: primary plus secondary, or the fixed character
				// before or after the primary one according to fixedCharPosition.
				if (name.length() == 0) {
					if (primaryCharCursor.isAfterLast()) {
						primaryCharCursor.close();
						primaryCharCursor = dbHelper
								.query("select myChar from tb_char "
										+ primaryQueryClause + " random()");
						primaryCharCursor.moveToFirst();
					}
					tempChar = primaryCharCursor.getString(0);
					primaryCharCursor.moveToNext();
					if (AppState.fixedChar.trim()
							.length() == 0) {
						if (secondaryCharCursor.isAfterLast()) {
							secondaryCharCursor.close();
							secondaryCharCursor = dbHelper
									.query("select myChar from tb_char "
											+ secondaryQueryClause + " random()");
							secondaryCharCursor.moveToFirst();
						}
						name = tempChar + secondaryCharCursor.getString(0);
						secondaryCharCursor.moveToNext();
					} else if (AppState.fixedCharPosition == 0) {
						name = AppState.fixedChar.trim() + tempChar;
					} else {
						name = tempChar + AppState.fixedChar.trim();
					}
				}
			}
			if (AppState.nameLengthType == 2) {
				// With a fixed character in front, the other two characters come from nameCursor
				// while it has rows.
				if ((AppState.fixedChar.trim().length() > 0)
						&& (AppState.fixedCharPosition == 0)) {
					if (!nameCursor.isAfterLast()) {
						int seed = nameCursor.getInt(0);
						int index = seed % 200;
						name = AppState.fixedChar.trim()
								+ AppState.decrypt(nameCursor.getString(1), AppState.encodedTable[index]);
						nameCursor.moveToNext();
					} else if (!nameCursor.isClosed()) {
						nameCursor.close();
					}
				}
				if (name.length() == 0) {
					if (primaryCharCursor.isAfterLast()) {
						primaryCharCursor.close();
						primaryCharCursor = dbHelper
								.query("select myChar from tb_char "
										+ primaryQueryClause + " random()");
						primaryCharCursor.moveToFirst();
					}
					tempChar = primaryCharCursor.getString(0);
					primaryCharCursor.moveToNext();
					if (AppState.fixedChar.trim()
							.length() > 0) {
						// Fixed "A", position 1, primary "B" and secondary "C" give "BAC";
						// position 0 would give "ABC".
						name = (AppState.fixedCharPosition == 0 ? AppState.fixedChar.trim() + tempChar : tempChar + AppState.fixedChar.trim());
						if (secondaryCharCursor.isAfterLast()) {
							secondaryCharCursor.close();
							secondaryCharCursor = dbHelper
									.query("select myChar from tb_char "
											+ secondaryQueryClause + " random()");
							secondaryCharCursor.moveToFirst();
						}
						name = name + secondaryCharCursor.getString(0);
						secondaryCharCursor.moveToNext();
					} else {
						if (secondaryCharCursor.isAfterLast()) {
							secondaryCharCursor.close();
							secondaryCharCursor = dbHelper
									.query("select myChar from tb_char "
											+ secondaryQueryClause + " random()");
							secondaryCharCursor.moveToFirst();
						}
						if (tertiaryCharCursor.isAfterLast()) {
							tertiaryCharCursor.close();
							tertiaryCharCursor = dbHelper
									.query("select myChar from tb_char "
											+ tertiaryQueryClause + " random()");
							tertiaryCharCursor.moveToFirst();
						}
						// Without a fixed character each of the three cursors supplies one
						// character, and all of them advance together.
						name = tempChar
								+ secondaryCharCursor.getString(0)
								+ tertiaryCharCursor.getString(0);
						secondaryCharCursor.moveToNext();
						tertiaryCharCursor.moveToNext();
					}
				}
			}
			// Passes that produced no name, such as the one that closes nameCursor, post nothing.
			if (name.length() > 0) {
				Message message = new Message();
				// Code 100 and key "sn" are what the UI side reads; the grids can only be changed
				// on the UI thread, hence the handler.
				message.what = 100;
				Bundle data = new Bundle();
				data.putString("sn", name);
				message.setData(data);
				uiHandler.sendMessage(message);
			}
		}
	}
}
