/*
 * Shows a help layout with the shared nav bar, menu and fullscreen window setup. Leaving the
 * screen, by the on-screen back button or the hardware BACK key, finishes it. When
 * AppState.userName is empty, it then triggers the nav bar's bz button.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class HelpActivity extends Activity {
	private MenuHelper menuHelper;
	//-----------------------------------
	//实例化页面对象.
	//-----------------------------------
	private ImageButton mainButton,backButton,homeButton,
	cmButton,bzButton,xmButton,setupButton,loginButton;
    //-----------------------------------
	//构造函数.
	//-----------------------------------
	public HelpActivity(){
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
	//注册BACK按钮事件.
	//-----------------------------------
	class HelpCloseListener implements View.OnClickListener{
		HelpActivity myFormate;
		public HelpCloseListener(HelpActivity a){
			myFormate=a;
		}
		/**
		 * finish() runs first; the later performClick reaches whatever handler NavBarController
		 * set on bzButton, since this class sets none on it.
		 */
		public void onClick(View v) {
			myFormate.finish();
			//窗体跳转
			if (AppState.userName.length()==0){
				bzButton.performClick();
			}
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
    setContentView(R.layout.activity_help);
    //实例化页面中的页面对象.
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
    backButton.setOnClickListener(new HelpCloseListener(this));
  }
  //-----------------------------------
  //注册物理BACK按钮事件
  //-----------------------------------
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    switch (keyCode) {
    case KeyEvent.KEYCODE_BACK:
    	// Routing the hardware key through HelpCloseListener gives it the same conditional jump;
    	// the event still reaches the base class afterwards.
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
	  menuHelper.show();
	  return false;
  }
}
