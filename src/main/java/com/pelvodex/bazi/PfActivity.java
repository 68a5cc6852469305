/*
 * Builds a name, sex and birth-time form in a fullscreen window. onCreate sets the spinners from
 * the current clock when AppState.surname is empty, or from the saved AppState values otherwise.
 * The year position is the year minus 1901, and month and day are shifted down by one. The nav bar
 * controller receives the back button but null in the cm slot. The start button gets a
 * package-level listener constructed with this activity.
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

/**
 * Collects a name, sex and birth date/time into AppState, then opens QmShowActivity. It shares the
 * field mapping used by BzSetupActivity.
 */
public class PfActivity extends Activity {
	private MenuHelper menuHelper;
	EditText surnameEdit,givenNameEdit;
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
	private Button startButton;
    //-----------------------------------
	//构造函数.
	//-----------------------------------
	public PfActivity(){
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
	class ScoreFormClickListener implements View.OnClickListener{
		PfActivity myFormate;
		public ScoreFormClickListener(PfActivity a){
			myFormate=a;
		}
		public void onClick(View view) {
			//获取输入值,检验、存入缓存后跳转.
			if (isDataValid()){
				//保存姓名、性别、时间到缓存区.
				AppState.surname=surnameEdit.getText().toString();
				AppState.sex=sexSpinner.getSelectedItemPosition();
				AppState.sexCode=AppState.sex+1;
				AppState.birthYear=yearSpinner.getSelectedItemPosition()+1901;
				AppState.birthMonth=monthSpinner.getSelectedItemPosition()+1;
				AppState.birthDay=daySpinner.getSelectedItemPosition()+1;
				AppState.birthHour=hourSpinner.getSelectedItemPosition();
				AppState.birthMinute=minuteSpinner.getSelectedItemPosition();
				//跳转到五行页面.
				Intent WxFormateIntent=new Intent(myFormate,BzActivity.class);
				// This screen is not finished, so it stays on the back stack under BzActivity.
				startActivity(WxFormateIntent);
			};
		}
		/**
		 * 非空校验方法.
		 */
		private boolean isDataValid() {
			// Only surnameEdit is checked. An empty string blocks the jump, but whitespace passes.
			String pfstring =surnameEdit.getText().toString();
			boolean result=true;
			if (pfstring.length()==0){
				Toast.makeText(myFormate, "请输入姓名!", Toast.LENGTH_SHORT).show();
				result=false;
			}
			return result;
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
    setContentView(R.layout.activity_pf);
    //实例化页面中的页面对象.
	surnameEdit=(EditText)findViewById(R.id.edtFn);
	givenNameEdit=(EditText)findViewById(R.id.edtSn);
	sexSpinner=(Spinner)findViewById(R.id.spnSex);
	yearSpinner=(Spinner)findViewById(R.id.spnYear);
	monthSpinner=(Spinner)findViewById(R.id.spnMonth);
	daySpinner=(Spinner)findViewById(R.id.spnDay);
	hourSpinner=(Spinner)findViewById(R.id.spnHour);
	minuteSpinner=(Spinner)findViewById(R.id.spnMinute);
	startButton=(Button)findViewById(R.id.btnStart);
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
	    int month = myCalendar.get(Calendar.MONTH);
	    int day = myCalendar.get(Calendar.DAY_OF_MONTH);
	    int hourofday = myCalendar.get(Calendar.HOUR_OF_DAY);
	    int minofhour= myCalendar.get(Calendar.MINUTE);
        // Subtracting 1901 turns the calendar year into the spinner position, so 1901 is position
        // 0 and 1985 is position 84.
        yearSpinner.setSelection(year-1901,true);
        // Calendar.MONTH is already zero-based and is used directly, while the one-based day of
        // month is shifted down by one.
        monthSpinner.setSelection(month,true);
        daySpinner.setSelection(day-1,true);
        hourSpinner.setSelection(hourofday,true);
        minuteSpinner.setSelection(minofhour,true);
    }else{
    	//将上一次输入信息读入窗体.
        surnameEdit.setText(AppState.surname);
    	// Each saved field is restored only when non-negative; a negative value leaves that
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
			backButton,
			homeButton,
			null,
			bzButton,
			xmButton,
			setupButton,
			loginButton
			);
    // The fully qualified name resolves to the package-level listener class, which receives this
    // activity.
    startButton.setOnClickListener(new com.pelvodex.bazi.ScoreFormClickListener(this));
  }
  //-----------------------------------
  //注册物理BACK按钮事件
  //-----------------------------------
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    switch (keyCode) {
    case KeyEvent.KEYCODE_BACK:
    	// The hardware key clicks backButton, so it runs whatever handler NavBarController
    	// registered; the event then still reaches the base class.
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
