package com.pelvodex.bazi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.util.Calendar;
import java.util.Date;

/**
 * Launcher and home form: surname, fixed character and birth data for QmActivity. At start it
 * installs the database, loads the saved settings and runs the auto login once.
 */
public class MainActivity extends Activity {
	private EditText nameEdit, fixedEdit;
	private Spinner sexSpinner, typeSpinner, fixedPositionSpinner;
	private Spinner yearSpinner, monthSpinner, daySpinner;
	private Spinner hourSpinner, minuteSpinner;
	private Button nextButton;

	private ImageButton mainButton, backButton, homeButton, cmButton, bzButton, xmButton, setupButton, loginButton;

	private MenuHelper menuHelper;
	// The auto login is tried once per process, not on every return to this screen.
	private static boolean autoLoginTried = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// The shipped database also keeps favourites and settings, so an installed copy is kept.
		AppState.copyAsset(this, AppState.dbDir, AppState.dbName, false);
		loadSettings();
		nameEdit = (EditText) findViewById(R.id.edtFn);
		fixedEdit = (EditText) findViewById(R.id.edtFixed);
		sexSpinner = (Spinner) findViewById(R.id.spnSex);
		typeSpinner = (Spinner) findViewById(R.id.spnXs);
		fixedPositionSpinner = (Spinner) findViewById(R.id.spnFixedPos);
		yearSpinner = (Spinner) findViewById(R.id.spnYear);
		monthSpinner = (Spinner) findViewById(R.id.spnMonth);
		daySpinner = (Spinner) findViewById(R.id.spnDay);
		hourSpinner = (Spinner) findViewById(R.id.spnHour);
		minuteSpinner = (Spinner) findViewById(R.id.spnMinute);
		nextButton = (Button) findViewById(R.id.btnNext);
		mainButton = (ImageButton) findViewById(R.id.ibtnMain);
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		homeButton = (ImageButton) findViewById(R.id.ibtnHome);
		cmButton = (ImageButton) findViewById(R.id.ibtnCm);
		bzButton = (ImageButton) findViewById(R.id.ibtnBz);
		xmButton = (ImageButton) findViewById(R.id.ibtnXm);
		setupButton = (ImageButton) findViewById(R.id.ibtnSetup);
		loginButton = (ImageButton) findViewById(R.id.ibtnLogin);
		menuHelper = new MenuHelper(this);
		if (AppState.surname.length() == 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			yearSpinner.setSelection(calendar.get(Calendar.YEAR) - 1901, true);
			monthSpinner.setSelection(calendar.get(Calendar.MONTH), true);
			daySpinner.setSelection(calendar.get(Calendar.DATE) - 1, true);
			hourSpinner.setSelection(calendar.get(Calendar.HOUR_OF_DAY), true);
			minuteSpinner.setSelection(calendar.get(Calendar.MINUTE), true);
			typeSpinner.setSelection(1, true);
		} else {
			nameEdit.setText(AppState.surname);
			fixedEdit.setText(AppState.fixedChar);
			fixedPositionSpinner.setSelection(AppState.fixedCharPosition, true);
			if (AppState.sex >= 0) {
				sexSpinner.setSelection(AppState.sex, true);
			}
			if (AppState.nameLengthType >= 0) {
				typeSpinner.setSelection(AppState.nameLengthType, true);
			} else {
				typeSpinner.setSelection(1, true);
			}
			if (AppState.birthYear >= 0) {
				yearSpinner.setSelection(AppState.birthYear - 1901, true);
			}
			if (AppState.birthMonth >= 0) {
				monthSpinner.setSelection(AppState.birthMonth - 1, true);
			}
			if (AppState.birthDay >= 0) {
				daySpinner.setSelection(AppState.birthDay - 1, true);
			}
			if (AppState.birthHour >= 0) {
				hourSpinner.setSelection(AppState.birthHour, true);
			}
			if (AppState.birthMinute >= 0) {
				minuteSpinner.setSelection(AppState.birthMinute, true);
			}
		}
		// This is the home screen, so the home slot stays unbound and back asks to exit.
		new NavBarController(this, mainButton, null, null, cmButton, bzButton,
				xmButton, setupButton, loginButton);
		backButton.setOnClickListener(new ExitSoftwareClickListener(this));
		nextButton.setOnClickListener(new SubmitClickListener(this));
		if (AppState.autoLogin && !AppState.isVip && !autoLoginTried) {
			autoLoginTried = true;
			// LoginActivity fills in the stored account and, asked with "auto", logs in at once.
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("auto", true);
			startActivity(intent);
		}
	}

	// Reads the settings that SaveSettingsClickListener writes into tb_setup row 1.
	private void loadSettings() {
		DbHelper db = new DbHelper();
		db.open();
		Cursor cursor = db.query("select mzk,nspeed,isAutoLogin,dusr,dpwd from tb_setup where setupID=1");
		if (cursor.moveToFirst()) {
			String[] categories = new String[] { "uc", "us", "" };
			AppState.hzIndex = cursor.getInt(0);
			AppState.charCategory = categories[AppState.hzIndex];
			AppState.speed = cursor.getInt(1);
			AppState.autoLogin = cursor.getInt(2) != 0;
			AppState.username = cursor.getString(3);
			AppState.password = cursor.getString(4);
		}
		cursor.close();
		db.db.close();
	}

	EditText getNameEdit() {
		return nameEdit;
	}

	EditText getFixedEdit() {
		return fixedEdit;
	}

	Spinner getSexSpinner() {
		return sexSpinner;
	}

	Spinner getTypeSpinner() {
		return typeSpinner;
	}

	Spinner getYearSpinner() {
		return yearSpinner;
	}

	Spinner getMonthSpinner() {
		return monthSpinner;
	}

	Spinner getDaySpinner() {
		return daySpinner;
	}

	Spinner getHourSpinner() {
		return hourSpinner;
	}

	Spinner getMinuteSpinner() {
		return minuteSpinner;
	}

	// The fixed character's place (fixedCharPosition): 0 first, 1 after a generated character.
	Spinner getFixedPositionSpinner() {
		return fixedPositionSpinner;
	}

	Button getNextButton() {
		return nextButton;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		menuHelper.show();
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK asks through the exit dialog; the default handling would close this screen
		// behind it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backButton.performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
