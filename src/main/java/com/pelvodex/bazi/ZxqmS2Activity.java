package com.pelvodex.bazi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Self-chosen naming, step 2. zh lists the stroke combinations of the given name that suit the
 * surname; each character of the given name then has a row: its strokes from the combination
 * (bh), an element (wh) and the characters of tb_char with both (hz). Row 3 is refreshed by
 * refreshWh3. snEdit shows the full name with its score in brackets.
 */
public class ZxqmS2Activity extends Activity implements Runnable {
	Spinner zhSpinner;
	Spinner bhSpinner1, bhSpinner2, bhSpinner3;
	Spinner whSpinner1, whSpinner2, whSpinner3;
	Spinner hzSpinner1, hzSpinner2, hzSpinner3;
	EditText snEdit;
	Button queryButton;
	ProgressDialog loadingDialog;
	ArrayAdapter zhAdapter;
	Handler handler;
	Thread workerThread;
	DbHelper dbHelper;
	// Each combination is {strokes 1, strokes 2, strokes 3, score}, in zhAdapter's order.
	ArrayList<int[]> combinations = new ArrayList<int[]>();
	// Every tb_char character with its strokes and element.
	ArrayList<BaziInfo> charInfos = new ArrayList<BaziInfo>();

	private ImageButton mainButton, backButton, homeButton, cmButton, bzButton, xmButton, setupButton, loginButton;
	private MenuHelper menuHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zxqm_s2);
		zhSpinner = (Spinner) findViewById(R.id.spnZh);
		bhSpinner1 = (Spinner) findViewById(R.id.spnBh1);
		bhSpinner2 = (Spinner) findViewById(R.id.spnBh2);
		bhSpinner3 = (Spinner) findViewById(R.id.spnBh3);
		whSpinner1 = (Spinner) findViewById(R.id.spnWh1);
		whSpinner2 = (Spinner) findViewById(R.id.spnWh2);
		whSpinner3 = (Spinner) findViewById(R.id.spnWh3);
		hzSpinner1 = (Spinner) findViewById(R.id.spnHz1);
		hzSpinner2 = (Spinner) findViewById(R.id.spnHz2);
		hzSpinner3 = (Spinner) findViewById(R.id.spnHz3);
		snEdit = (EditText) findViewById(R.id.edtSn);
		queryButton = (Button) findViewById(R.id.btnQuery);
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
		backButton.setOnClickListener(new CloseClickListener2(this));
		queryButton.setOnClickListener(new QueryClickListener(this));
		zhSpinner.setOnItemSelectedListener(new AllFieldsSelectListener(this));
		bhSpinner1.setOnItemSelectedListener(new HourSelectListener(this));
		whSpinner1.setOnItemSelectedListener(new HourSelectListener2(this));
		bhSpinner2.setOnItemSelectedListener(new MinuteSelectListener(this));
		whSpinner2.setOnItemSelectedListener(new MinuteSelectListener2(this));
		bhSpinner3.setOnItemSelectedListener(new DaySelectListener(this));
		whSpinner3.setOnItemSelectedListener(new DaySelectListener2(this));
		hzSpinner1.setOnItemSelectedListener(new ItemSelectRefreshListener(this));
		hzSpinner2.setOnItemSelectedListener(new ItemSelectRefreshListener2(this));
		hzSpinner3.setOnItemSelectedListener(new ItemSelectRefreshListener3(this));
		queryButton.setEnabled(false);
		// The handler is made here so that message 100 is handled on the UI thread.
		handler = new AdapterLoadHandler(this);
		dbHelper = new DbHelper();
		dbHelper.open();
		loadingDialog = ProgressDialog.show(this, "自选起名", "正在计算笔画组合，请稍候...", true, false);
		workerThread = new Thread(this);
		workerThread.start();
	}

	// Reads every character through PoemScorer (hb and hw are encoded), then scores each stroke
	// combination of the given name with the surname's strokes.
	@Override
	public void run() {
		int givenLength = AppState.nameLengthType + 1;
		ArrayList<Integer> strokes = new ArrayList<Integer>();
		Cursor cursor = dbHelper.query("select myChar from tb_char order by myCharID");
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			BaziInfo info = new PoemScorer(AppState.surname, cursor.getString(0), AppState.sex, true, dbHelper).givenHead;
			charInfos.add(info);
			if (!strokes.contains(info.strokes)) {
				strokes.add(info.strokes);
			}
		}
		cursor.close();
		PoemScorer surnameScorer = new PoemScorer(AppState.surname, AppState.surname.substring(0, 1), AppState.sex, true, dbHelper);
		int tailStroke = surnameScorer.surnameLength == 2 ? surnameScorer.surnameTail.strokes : 0;
		int count = (int) Math.pow(strokes.size(), givenLength);
		for (int k = 0; k < count; k++) {
			int[] combination = new int[4];
			for (int i = 0, rest = k; i < givenLength; i++, rest /= strokes.size()) {
				combination[i] = strokes.get(rest % strokes.size());
			}
			combination[3] = new PoemScorer(surnameScorer.surnameLength, givenLength, AppState.sex,
					surnameScorer.surnameHead.strokes, tailStroke,
					combination[0], combination[1], combination[2]).getLuckScore();
			// Only combinations scoring 80 or more suit the surname.
			if (combination[3] >= 80) {
				combinations.add(combination);
			}
		}
		Collections.sort(combinations, new Comparator<int[]>() {
			public int compare(int[] a, int[] b) {
				return b[3] - a[3];
			}
		});
		ArrayList<String> labels = new ArrayList<String>();
		for (int[] combination : combinations) {
			String label = String.valueOf(combination[0]);
			for (int i = 1; i < givenLength; i++) {
				label += "+" + combination[i];
			}
			labels.add(label + " (" + combination[3] + "分)");
		}
		zhAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);
		handler.sendEmptyMessage(100);
	}

	private void setItems(Spinner spinner, ArrayList<String> items) {
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items));
	}

	// The characters with the row's strokes and element.
	private void refreshHz(Spinner bhSpinner, Spinner whSpinner, Spinner hzSpinner) {
		ArrayList<String> items = new ArrayList<String>();
		if (bhSpinner.getSelectedItem() != null) {
			int strokes = Integer.parseInt(bhSpinner.getSelectedItem().toString());
			for (BaziInfo info : charInfos) {
				// Elements are 1..5 in the order of the wh spinners' entries.
				if (info.strokes == strokes && info.elementIndex == whSpinner.getSelectedItemPosition() + 1) {
					items.add(info.character);
				}
			}
		}
		setItems(hzSpinner, items);
	}

	// Each row's bh spinner holds that character's strokes in the chosen combination.
	static void refreshBh1(ZxqmS2Activity a) {
		Spinner[] bhSpinners = {a.bhSpinner1, a.bhSpinner2, a.bhSpinner3};
		int position = a.zhSpinner.getSelectedItemPosition();
		for (int i = 0; i < 3; i++) {
			ArrayList<String> items = new ArrayList<String>();
			if (position >= 0 && position < a.combinations.size() && i <= AppState.nameLengthType) {
				items.add(String.valueOf(a.combinations.get(position)[i]));
			}
			a.setItems(bhSpinners[i], items);
		}
	}

	static void refreshWh3(ZxqmS2Activity a) {
		a.refreshHz(a.bhSpinner3, a.whSpinner3, a.hzSpinner3);
	}

	static void refreshHz1(ZxqmS2Activity a) {
		a.refreshHz(a.bhSpinner1, a.whSpinner1, a.hzSpinner1);
	}

	static void refreshHz2(ZxqmS2Activity a) {
		a.refreshHz(a.bhSpinner2, a.whSpinner2, a.hzSpinner2);
	}

	// The query button is enabled only when every character of the given name is chosen.
	static void updateShowButton(ZxqmS2Activity a) {
		Spinner[] hzSpinners = {a.hzSpinner1, a.hzSpinner2, a.hzSpinner3};
		String givenName = "";
		for (int i = 0; i <= AppState.nameLengthType; i++) {
			if (hzSpinners[i].getSelectedItem() == null) {
				a.snEdit.setText("");
				a.queryButton.setEnabled(false);
				return;
			}
			givenName += hzSpinners[i].getSelectedItem().toString();
		}
		int score = new PoemScorer(AppState.surname, givenName, AppState.sex, true, a.dbHelper).getLuckScore();
		a.snEdit.setText(AppState.surname + givenName + "(" + score + "分)");
		a.queryButton.setEnabled(true);
	}

	static EditText getSnEdit(ZxqmS2Activity a) {
		return a.snEdit;
	}

	static Spinner getZhSpinner(ZxqmS2Activity a) {
		return a.zhSpinner;
	}

	static ArrayAdapter getZhAdapter(ZxqmS2Activity a) {
		return a.zhAdapter;
	}

	static ProgressDialog getLoadingDialog(ZxqmS2Activity a) {
		return a.loadingDialog;
	}

	@Override
	public void finish() {
		// The worker reads the database, so it must end before the database closes.
		try {
			workerThread.join();
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			dbHelper.db.close();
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
			backButton.performClick();
		}
		return super.onKeyDown(keyCode, event);
	}
}
