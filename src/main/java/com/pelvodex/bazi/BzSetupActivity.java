/*
 * Edits the name, sex and birth date and time held in AppState statics. onCreate looks up the
 * widgets, then sets the spinners from the current clock when AppState.surname is empty, or from
 * the values saved last time otherwise, and wires the nav bar, back and save buttons. The save
 * listener writes the spinner positions back into AppState with the inverse of the offsets used
 * for reading. It returns the surname to the caller as a result extra, then finishes. The hardware
 * BACK key is routed through the on-screen back button, so it runs the same close listener.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public class BzSetupActivity extends Activity {
	private MenuHelper menuHelper;
	EditText nameEdit;
	/**
	 * Spinner positions map to values by fixed offsets: year is position plus 1901, month and day
	 * are position plus 1, and sex, hour and minute are the position itself.
	 */
	Spinner sexSpinner,yearSpinner,monthSpinner,daySpinner,hourSpinner,minuteSpinner;
	//-----------------------------------
	//实例化页面对象.
	//-----------------------------------
	private ImageButton mainButton,backButton,homeButton,
	cmButton,bzButton,xmButton,setupButton,loginButton;
	private Button saveButton;
	//-----------------------------------
	//构造函数.
	//-----------------------------------
	public BzSetupActivity(){
		super();
	}
	//-----------------------------------
	//销毁后跳转
	//-----------------------------------
	@Override
	public void finish()
	{
	    super.finish();
	}
	//-----------------------------------
	//注册按钮事件.
	//-----------------------------------
	class BzSetupSaveListener implements View.OnClickListener{
		/**
		 * The owning activity, used as the Context for toasts and to set the result and finish.
		 */
		BzSetupActivity myFormate;
		public BzSetupSaveListener(BzSetupActivity a){
			myFormate=a;
		}
		public void onClick(View view) {
			//获取输入值,检验、存入缓存后关闭窗体.
			if (isDataValid()){
				AppState.surname=nameEdit.getText().toString();
				AppState.sex=sexSpinner.getSelectedItemPosition();
				// sexCode is the spinner position shifted by one, so position 0 gives 1 and
				// position 1 gives 2.
				AppState.sexCode=AppState.sex+1;
				// Position 0 of the year spinner is 1901, so a position of 84 is stored as 1985.
				AppState.birthYear=yearSpinner.getSelectedItemPosition()+1901;
				AppState.birthMonth=monthSpinner.getSelectedItemPosition()+1;
				AppState.birthDay=daySpinner.getSelectedItemPosition()+1;
				AppState.birthHour=hourSpinner.getSelectedItemPosition();
				AppState.birthMinute=minuteSpinner.getSelectedItemPosition();
	            Intent intent = new Intent();
	            // The caller receives the saved surname under the key "data_return" together with
	            // RESULT_OK.
	            intent.putExtra("data_return", AppState.surname);
	            myFormate.setResult(RESULT_OK, intent);
				myFormate.finish();
				Toast.makeText(myFormate, "设置已成功保存!", Toast.LENGTH_SHORT).show();				
			};
		}
		/**
		 * 非空校验方法.
		 */
		private boolean isDataValid() {
			boolean result=true;
			// Only emptiness is checked, so a name made of spaces passes.
			if (nameEdit.getText().toString().length()==0){
				Toast.makeText(myFormate, "请输入姓名!", Toast.LENGTH_SHORT).show();
				result=false;
			}
			return result;
		}		
	}
	//-----------------------------------
	//注册BACK按钮事件.
	//-----------------------------------
	class CloseSetupClickListener implements View.OnClickListener{
		BzSetupActivity myFormate;
		public CloseSetupClickListener(BzSetupActivity a){
			myFormate=a;
		}
		public void onClick(View v) {
			myFormate.finish();
		}
	}
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //窗体加入统一管理类.
    AppManager.getInstance().addActivity(this);
    //全屏属性
	getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN , 
			WindowManager.LayoutParams.FLAG_FULLSCREEN
			);
    //redraw根据需要必须放最前
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // 设置全屏后重新布局.
    setContentView(R.layout.activity_bz_setup);
    //实例化页面中的页面对象.
	nameEdit=(EditText)findViewById(R.id.edtFn);
	sexSpinner=(Spinner)findViewById(R.id.spnSex);
	yearSpinner=(Spinner)findViewById(R.id.spnYear);
	monthSpinner=(Spinner)findViewById(R.id.spnMonth);
	daySpinner=(Spinner)findViewById(R.id.spnDay);
	hourSpinner=(Spinner)findViewById(R.id.spnHour);
	minuteSpinner=(Spinner)findViewById(R.id.spnMinute);
	saveButton=(Button)findViewById(R.id.btnSave);
    mainButton=(ImageButton)findViewById(R.id.ibtnMain);
    backButton=(ImageButton)findViewById(R.id.ibtnBack);
    homeButton=(ImageButton)findViewById(R.id.ibtnHome);
    cmButton=(ImageButton)findViewById(R.id.ibtnCm);
    bzButton=(ImageButton)findViewById(R.id.ibtnBz);
    xmButton=(ImageButton)findViewById(R.id.ibtnXm);
    setupButton=(ImageButton)findViewById(R.id.ibtnSetup);
    loginButton=(ImageButton)findViewById(R.id.ibtnLogin);
    //实例化公共菜单对象.
	menuHelper = new MenuHelper(this);
    //初始化当前页面.
    if (AppState.surname.length()==0){
		Calendar myCalendar = Calendar.getInstance(); 
	    myCalendar.setTime(new Date());
	    int year = myCalendar.get(Calendar.YEAR);
	    // Calendar.MONTH is already zero-based, so it is used as the spinner position directly,
	    // while the day of month is shifted down by one.
	    int month = myCalendar.get(Calendar.MONTH);
	    int day = myCalendar.get(Calendar.DAY_OF_MONTH);
	    int hourofday = myCalendar.get(Calendar.HOUR_OF_DAY);
	    int minofhour= myCalendar.get(Calendar.MINUTE);
        yearSpinner.setSelection(year-1901,true);
        monthSpinner.setSelection(month,true);
        daySpinner.setSelection(day-1,true);
        hourSpinner.setSelection(hourofday,true);
        minuteSpinner.setSelection(minofhour,true);
    }else{
    	//将上一次输入信息读入窗体.
        nameEdit.setText(AppState.surname);
    	// Each field is restored only when non-negative, so a negative stored value leaves that
    	// spinner at its layout default.
    	if (AppState.sex>=0){
    		sexSpinner.setSelection(AppState.sex,true);
    	}
        if (AppState.birthYear>=0){
    		yearSpinner.setSelection(AppState.birthYear-1901,true);
    	}
        if (AppState.birthMonth>=0){
    		monthSpinner.setSelection(AppState.birthMonth-1,true);
    	}
        if (AppState.birthDay>=0){
    		daySpinner.setSelection(AppState.birthDay-1,true);
    	}
        if (AppState.birthHour>=0){
    		hourSpinner.setSelection(AppState.birthHour,true);
    	}
        if (AppState.birthMinute>=0){
    		minuteSpinner.setSelection(AppState.birthMinute,true);
    	}
    }
    //注册命令按钮.
    new NavBarController(
			this,
			mainButton,
			null,
			homeButton,
			cmButton,
			bzButton,
			xmButton,
			setupButton,
			loginButton
			);
    backButton.setOnClickListener(new CloseSetupClickListener(this));
    saveButton.setOnClickListener(new BzSetupSaveListener(this));
  }
  //-----------------------------------
  //注册物理BACK按钮事件
  //-----------------------------------
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    switch (keyCode) {
    case KeyEvent.KEYCODE_BACK:
    	// The key press first runs the on-screen back button's listener, then the event is still
    	// passed to the base class.
    	backButton.performClick();
    	break;
    default:
    	break;
    }
    return super.onKeyDown(keyCode, event);
  }

  //-----------------------------------
  //注册MENU实体按钮
  //-----------------------------------
  public boolean onMenuOpened(int featureId, Menu menu){
  	  // Shows the shared MenuHelper menu whenever the options menu panel opens.
  	  menuHelper.show();
  	  return false;
  }
}
