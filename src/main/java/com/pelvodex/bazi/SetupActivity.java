/*
 * Shows a full-screen settings screen and fills its controls from the values held in AppState: a
 * spinner index, an auto-login toggle, a username and password, and a speed bar. onCreate
 * registers the activity with AppManager, sets up the window before the layout is loaded, and
 * attaches listeners to the save and close buttons. The hardware back key is routed through the
 * on-screen back button. The menu key opens MenuHelper's view instead of the platform menu.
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
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.ToggleButton;

public class SetupActivity extends Activity {
    private Button saveButton;
    ToggleButton autoLoginToggle;
    EditText usernameEdit;
    EditText passwordEdit;
    SeekBar speedBar;
    Spinner hzSpinner;
    private ImageButton mainButton;
    private ImageButton homeButton;
    private ImageButton backButton;
    private ImageButton cmButton;
    private ImageButton bzButton;
    private ImageButton xmButton;
    private ImageButton setupButton;
    private ImageButton loginButton;
    private MenuHelper menuHelper;

    // 捕获返回键的方法2
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clicks the back image button, so both paths run the same
        // CloseClickListener. The event is still passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButton.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 重写menu键的监听事件
    public boolean onMenuOpened(int featureId, Menu menu) {
        menuHelper.show();
        // Returning false stops the platform options menu from opening, so only the view shown by
        // menuHelper appears.
        return false;
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // 去除标题和状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android only accepts requestWindowFeature before setContentView, so this call must stay
        // above the layout inflation.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setup);
        saveButton = (Button)findViewById(R.id.btnSetupSave);
        hzSpinner = (Spinner)findViewById(R.id.spnHz);
        autoLoginToggle = (ToggleButton)findViewById(R.id.tbtnAutoLogin);
        usernameEdit = (EditText)findViewById(R.id.edtSetupUsr);
        passwordEdit = (EditText)findViewById(R.id.edtSetupPwd);
        speedBar = (SeekBar)findViewById(R.id.sbarSpeed);
        mainButton = (ImageButton)findViewById(R.id.ibtnMain);
        backButton = (ImageButton)findViewById(R.id.ibtnBack);
        homeButton = (ImageButton)findViewById(R.id.ibtnHome);
        cmButton = (ImageButton)findViewById(R.id.ibtnCm);
        bzButton = (ImageButton)findViewById(R.id.ibtnBz);
        xmButton = (ImageButton)findViewById(R.id.ibtnXm);
        setupButton = (ImageButton)findViewById(R.id.ibtnSetup);
        loginButton = (ImageButton)findViewById(R.id.ibtnLogin);
        // The stored spinner position is applied as an index into the spinner's items.
        hzSpinner.setSelection(AppState.hzIndex, true);
        // The bar is inverted relative to AppState.speed, which XmActivity uses as a sleep time in
        // milliseconds: a speed of 60 shows as progress 150, so a larger progress means a shorter
        // delay.
        speedBar.setProgress(210 - AppState.speed);
        autoLoginToggle.setChecked(AppState.autoLogin);
        usernameEdit.setText(AppState.username);
        passwordEdit.setText(AppState.password);

        // the back button is not handed to the navigation bar; it is bound below
        new NavBarController(this, mainButton, null, homeButton, cmButton, bzButton, xmButton, setupButton, loginButton);
        menuHelper = new MenuHelper(this);

        //绑定事件响应函数
        saveButton.setOnClickListener(new SaveSettingsClickListener(this));//保存设置按钮
        backButton.setOnClickListener(new CloseClickListener(this));//关闭按钮
    }

    /**
     * Only delegates to super.
     */
    public void finish() {
        super.finish();
    }
}
