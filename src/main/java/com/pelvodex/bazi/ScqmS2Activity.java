/*
 * Collects a person's surname, sex and birth date and time on a form made of one edit field and a
 * set of spinners. onCreate binds every view, then handles the AppState data. When
 * AppState.surname is empty it presets the date and time spinners to the current moment; otherwise
 * it restores the fields from AppState and skips negative values. It then wires the navigation bar
 * and the back, previous and next buttons. The hardware back key is routed to the back button, and
 * the options menu is routed to MenuHelper.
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

public class ScqmS2Activity extends Activity{
	EditText surnameEdit;
	Spinner   sexSpinner,xsSpinner,yearSpinner,monthSpinner,daySpinner,
	          hourSpinner,minuteSpinner;
	private Button prevButton,nextButton;
    //navigation bar
	private ImageButton mainButton,homeButton,cmButton,bzButton,
	  xmButton, setupButton,loginButton;
	ImageButton backButton;
	private MenuHelper menuHelper;
	 
	@Override
    public void finish() {
      super.finish();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		AppManager.getInstance().addActivity(this);
		// Both window changes come before setContentView, because requestWindowFeature fails once
		// content has been added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_scqm_s2);	
		surnameEdit=(EditText)findViewById(R.id.edtFn);
		sexSpinner=(Spinner)findViewById(R.id.spnSex);
		xsSpinner=(Spinner)findViewById(R.id.spnXs);
		yearSpinner=(Spinner)findViewById(R.id.spnYear);
		monthSpinner=(Spinner)findViewById(R.id.spnMonth);
		daySpinner=(Spinner)findViewById(R.id.spnDay);
		hourSpinner=(Spinner)findViewById(R.id.spnHour);
		minuteSpinner=(Spinner)findViewById(R.id.spnMinute);
		prevButton=(Button)findViewById(R.id.btnPrev);
		nextButton=(Button)findViewById(R.id.btnNext);
        //navigation bar
		mainButton = (ImageButton) findViewById(R.id.ibtnMain);
        backButton = (ImageButton) findViewById(R.id.ibtnBack);
        homeButton = (ImageButton) findViewById(R.id.ibtnHome);
        cmButton = (ImageButton) findViewById(R.id.ibtnCm);
        bzButton = (ImageButton) findViewById(R.id.ibtnBz);
        xmButton = (ImageButton) findViewById(R.id.ibtnXm);
        setupButton = (ImageButton) findViewById(R.id.ibtnSetup);
        loginButton = (ImageButton) findViewById(R.id.ibtnLogin);
 	 	menuHelper = new MenuHelper(this); 	
	 	// An empty surname means nothing has been entered yet, so the current time is preset.
	 	// AppState.surname must not be null here.
	 	int nn= AppState.surname.length();
	 	if(nn==0){
	 		//nothing entered yet: preset the current date and time
	 		Calendar dtm=Calendar.getInstance();
	 		dtm.setTime(new Date());
	 		int y=dtm.get(Calendar.YEAR);
	 		int m=dtm.get(Calendar.MONTH); //从0开始的
	 		int d=dtm.get(Calendar.DATE);
	 		int h=dtm.get(Calendar.HOUR_OF_DAY);
	 		int mi=dtm.get(Calendar.MINUTE);
	 		// Spinner positions are offsets from the start of each range. The year list begins at
	 		// 1901, so 1901 is position 0 and 1950 is position 49. Calendar.MONTH is already
	 		// 0-based and is used as is, the day needs minus one, and hour and minute map
	 		// directly.
	 		yearSpinner.setSelection(y-1901,true);
	 		monthSpinner.setSelection(m,true);
	 		daySpinner.setSelection(d-1,true);
	 		hourSpinner.setSelection(h,true);
	 		minuteSpinner.setSelection(mi,true);
	 		// The xs spinner defaults to position 1, the same default used below when
	 		// AppState.nameLengthType is negative.
	 		xsSpinner.setSelection(1,true);
	 	}else{	 		
            surnameEdit.setText(AppState.surname);
		    // A negative AppState value means unset, so that spinner keeps its layout default; xs
		    // is the exception and falls back to position 1.
		    if(AppState.sex>=0) sexSpinner.setSelection(AppState.sex,true);
		    if(AppState.nameLengthType>=0) xsSpinner.setSelection(AppState.nameLengthType,true);
		    else xsSpinner.setSelection(1,true);
		    if(AppState.birthYear>=0) yearSpinner.setSelection(AppState.birthYear-1901,true);
		    // Unlike Calendar.MONTH above, AppState.birthMonth counts from 1, so month 3 selects
		    // position 2.
		    if(AppState.birthMonth>=0) monthSpinner.setSelection(AppState.birthMonth-1,true);
		    if(AppState.birthDay>=0) daySpinner.setSelection(AppState.birthDay-1,true);
		    if(AppState.birthHour>=0) hourSpinner.setSelection(AppState.birthHour,true);
		    if(AppState.birthMinute>=0) minuteSpinner.setSelection(AppState.birthMinute,true);
	 	}
	 	//navigation bar controller
	 	new NavBarController(this,mainButton,null,homeButton,cmButton,bzButton,xmButton, 
	 		       setupButton,loginButton);
	 	// backButton is not passed to NavBarController; its click goes to S2CloseListener, which
	 	// onKeyDown also reuses.
	 	backButton.setOnClickListener(new S2CloseListener(this));
	 	prevButton.setOnClickListener(new S2ActionListener(this));
	 	nextButton.setOnClickListener(new NextStepListener2(this));
	}
	//Back key: same as the back button
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Simulates a tap so the back key runs S2CloseListener; the event still goes on to the
			// default Activity handling afterwards.
			backButton.performClick();
		}
		return super.onKeyDown(keyCode, event);
	}		
	//popup menu
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning false keeps the system options menu from opening, so only MenuHelper's menu
		// shows.
		menuHelper.show();
		return false;
	}
}
