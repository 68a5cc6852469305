/*
 * Runs the first step of a naming form, which collects a surname, sex, name-length type and birth
 * date and time through an edit box and spinners. On creation the form is pre-filled from the
 * current clock when AppState.surname is empty, or otherwise from the values kept in AppState.
 * Navigation goes through NavBarController, except for back, which goes to
 * BackToMainClickListener. The hardware back key clicks that same button, and the next button
 * hands off to NextStepClickListener.
 */
package com.pelvodex.bazi;

import android.app.Activity;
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

public class ZxqmS1Activity extends Activity {
	EditText nameEdit;
	Spinner sexSpinner, typeSpinner;
	Spinner yearSpinner, monthSpinner, daySpinner;
	Spinner hourSpinner, minuteSpinner;
	
	private ImageButton mainButton, backButton, homeButton, cmButton, bzButton, xmButton, setupButton, loginButton;

	private MenuHelper menuDialog;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with the AppManager singleton, the same object whose exitApp is
		// called from the exit confirmation dialog.
		AppManager.getInstance().addActivity(this);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zxqm_s1);
		nameEdit=(EditText) findViewById(R.id.edtFn);
		sexSpinner=(Spinner)findViewById(R.id.spnSex);
		typeSpinner=(Spinner)findViewById(R.id.spnXs);

		yearSpinner=(Spinner)findViewById(R.id.spnYear);
		monthSpinner=(Spinner)findViewById(R.id.spnMonth);
		daySpinner=(Spinner)findViewById(R.id.spnDay);
		hourSpinner=(Spinner)findViewById(R.id.spnHour);
		minuteSpinner=(Spinner)findViewById(R.id.spnMinute);
		nextButton = (Button) findViewById(R.id.btnNext);
		mainButton = (ImageButton) findViewById(R.id.ibtnMain);
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		homeButton = (ImageButton) findViewById(R.id.ibtnHome);
		cmButton = (ImageButton) findViewById(R.id.ibtnCm);
		bzButton = (ImageButton) findViewById(R.id.ibtnBz);
		xmButton = (ImageButton) findViewById(R.id.ibtnXm);
		setupButton = (ImageButton) findViewById(R.id.ibtnSetup);
		loginButton = (ImageButton) findViewById(R.id.ibtnLogin);
		// Built once here and shown by onMenuOpened.
		menuDialog = new MenuHelper(this);
		// The year spinner's first entry is 1901
		if (AppState.surname.length() == 0) {
			Calendar calendar = Calendar.getInstance();
			Date trialTime = new Date();
			calendar.setTime(trialTime);
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so it is used as the spinner index as it stands: March
			// gives 2.
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			// The year's offset from the first entry is the index, so 1990 selects index 89.
			yearSpinner.setSelection(year - 1901, true);
			monthSpinner.setSelection(month, true);
			// Calendar.DATE is one-based, so day 15 selects index 14.
			daySpinner.setSelection(day - 1, true);
			// Hour (0 to 23) and minute (0 to 59) are used directly as indexes, so both spinners
			// must start at 0.
			hourSpinner.setSelection(hour, true);
			minuteSpinner.setSelection(minute, true);
			// Index 1 is the default name-length type, and the stored-values branch falls back to
			// the same index.
			typeSpinner.setSelection(1, true);
		} else {
			nameEdit.setText(AppState.surname);
			// A negative stored value means unset, so each guarded spinner keeps its layout
			// default; sex has no fallback selection.
			if (AppState.sex >= 0) {
				sexSpinner.setSelection(AppState.sex, true);
			}
			if (AppState.nameLengthType >= 0) {
				typeSpinner.setSelection(AppState.nameLengthType, true);
			} else {
				typeSpinner.setSelection(1, true);
			}
			if (AppState.birthYear >= 0) {
				// Uses the same 1901 offset as the clock branch, so a stored 1990 also selects
				// index 89.
				yearSpinner.setSelection(AppState.birthYear - 1901, true);
			}
			if (AppState.birthMonth >= 0) {
				// AppState.birthMonth is one-based here, unlike the Calendar value above, so March (3)
				// is index 2.
				monthSpinner.setSelection(AppState.birthMonth - 1, true);
			}
			if (AppState.birthDay >= 0) {
				// birthDay is one-based like birthMonth, so 15 selects index 14.
				daySpinner.setSelection(AppState.birthDay - 1, true);
			}
			if (AppState.birthHour >= 0) {
				hourSpinner.setSelection(AppState.birthHour, true);
			}
			if (AppState.birthMinute >= 0) {
				minuteSpinner.setSelection(AppState.birthMinute, true);
			}
		}
		// Passing null for back stops NavBarController from binding MainButtonListener, so the
		// handler set on the next line is the only one on that button.
		new NavBarController(this, mainButton, null,
				homeButton, cmButton, bzButton, xmButton, setupButton,
				loginButton);
		backButton.setOnClickListener(new BackToMainClickListener(this));
		nextButton.setOnClickListener(new NextStepClickListener(this));
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Shows the MenuHelper dialog in place of a platform menu; MenuButtonListener calls this
		// directly with a null menu, which is never read here.
		menuDialog.show();
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key clicks the back button first, and the event is then still passed on to
			// the default handling.
			backButton.performClick();
		}
		return super.onKeyDown(keyCode, event);
	}
}
