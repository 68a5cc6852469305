/*
 * Account screen for a logged-in user: it shows a greeting built from AppState.userName and the
 * membership end time from AppState.memberExpiry. It also hosts change-password and exit buttons,
 * whose listeners are package-level classes constructed with this activity. The on-screen back
 * button and the hardware BACK key both finish the screen and then trigger the nav bar's home
 * button.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class LoginedActivity extends Activity {
	private MenuHelper menuHelper;
	//-----------------------------------
	//实例化页面对象.
	//-----------------------------------
	private ImageButton mainButton,backButton,homeButton,
	cmButton,bzButton,xmButton,setupButton,loginButton;
	/**
	 * infoText holds the greeting and deadlineText the membership end time.
	 */
	private TextView infoText,deadlineText;
	private Button changePwdButton,exitButton;
    //-----------------------------------
	//构造函数.
	//-----------------------------------
	public LoginedActivity(){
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
	//ChangePwdClickListener是点击修改密码按钮
	class ChangePwdClickListener implements View.OnClickListener{
		LoginedActivity myFormate;
		public ChangePwdClickListener(LoginedActivity a){
			myFormate=a;
		}
		public void onClick(View view) {
			myFormate.startActivity(new Intent(myFormate, ChgpwdActivity.class));
		}
	}
	//LogoutClickListener是退出登录按钮
	class LogoutClickListener implements View.OnClickListener{
		LoginedActivity myFormate;
		public LogoutClickListener(LoginedActivity a){
			myFormate=a;
		}
		public void onClick(View view) {
			//注销
			AppState.isVip = false;
			AppState.userName ="";
			AppState.scoreOffset = 60;
			myFormate.finish();
			bzButton.performClick();
		}
	}
	//FinishClickListener3是窗口销毁事件
	class FinishClickListener3 implements View.OnClickListener{
		LoginedActivity myFormate;
		public FinishClickListener3(LoginedActivity a){
			myFormate=a;
		}
		/**
		 * The screen is finished before the click, so it does not stay behind whatever page the
		 * home button opens.
		 */
		public void onClick(View view) {
			myFormate.finish();
			homeButton.performClick();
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
    setContentView(R.layout.activity_logined);
    //实例化页面中的页面对象.
    infoText=(TextView)findViewById(R.id.tvLoginedInfo);
    deadlineText=(TextView)findViewById(R.id.tvLoginedYsq);
    changePwdButton=(Button)findViewById(R.id.btnChgpwd);
    exitButton=(Button)findViewById(R.id.btnExit);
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
    //显示登录用户及授权期限.
    infoText.setText("欢迎您，"+AppState.userName);
    // The text reads "至 <memberExpiry> 结束" in year-month-day hour:minute:second form.
    deadlineText.setText("至 "+DateFormat.format("yyyy-MM-dd kk:mm:ss", AppState.memberExpiry)+" 结束");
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
    changePwdButton.setOnClickListener(new com.pelvodex.bazi.ChangePwdClickListener(this));
    exitButton.setOnClickListener(new com.pelvodex.bazi.LogoutClickListener(this));
    backButton.setOnClickListener(new FinishClickListener3(this));
  }
  //-----------------------------------
  //注册物理BACK按钮事件
  //-----------------------------------
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    switch (keyCode) {
    case KeyEvent.KEYCODE_BACK:
    	// The hardware key runs FinishClickListener3 through the on-screen button, then the event
    	// still goes to the base class.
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
