/*
 * Logs a member in against the online account service. onCreate fills the form from the saved
 * defaults, and for the auto login it clicks login itself. The submit path runs run() on
 * workThread, which posts the trimmed account and password to the login address. LoginHandler
 * reads the reply on the UI thread. On success it records the member in AppState and moves on to
 * LoginedActivity; otherwise it shows a centred toast and leaves the form open.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Member login form. LoginSubmitListener checks the fields and runs this activity on a worker
 * thread; the account service answers "ok,<expiry>", "nomember" or "pwdwrong".
 */
public class LoginActivity extends Activity implements Runnable {
    EditText userNameEdit;
    EditText passwordEdit;
    /**
     * Dismissed by LoginHandler when a reply code arrives, so it must already be set before run()
     * posts.
     */
    ProgressDialog progressDialog;
    Thread workThread;
    private Handler handler;
    private Button loginButton, registerButton;
    private ImageButton mainButton, backButton, homeButton, cmButton, bzButton, xmButton,
            setupButton, navLoginButton;
    private MenuHelper menuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, which follows it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        userNameEdit = (EditText)findViewById(R.id.edtLoginUsr);
        passwordEdit = (EditText)findViewById(R.id.edtLoginPwd);
        loginButton = (Button)findViewById(R.id.btnLogin);
        registerButton = (Button)findViewById(R.id.btnLoginReg);
        mainButton = (ImageButton)findViewById(R.id.ibtnMain);
        backButton = (ImageButton)findViewById(R.id.ibtnBack);
        homeButton = (ImageButton)findViewById(R.id.ibtnHome);
        cmButton = (ImageButton)findViewById(R.id.ibtnCm);
        bzButton = (ImageButton)findViewById(R.id.ibtnBz);
        xmButton = (ImageButton)findViewById(R.id.ibtnXm);
        setupButton = (ImageButton)findViewById(R.id.ibtnSetup);
        navLoginButton = (ImageButton)findViewById(R.id.ibtnLogin);
        // The stored defaults (tb_setup dusr/dpwd) fill the form.
        userNameEdit.setText(AppState.username);
        passwordEdit.setText(AppState.password);
        menuHelper = new MenuHelper(this);
        // back and login are not handed to the bar: login would open this screen again
        new NavBarController(this, mainButton, null, homeButton, cmButton, bzButton, xmButton, setupButton, null);
        // Built here with no looper argument, so it binds to the UI thread and handleMessage may
        // touch views and start activities.
        handler = new LoginHandler();
        loginButton.setOnClickListener(new LoginSubmitListener(this));
        registerButton.setOnClickListener(new LoginRegisterListener(this));
        // Back only closes this screen; nothing is logged in or saved.
        backButton.setOnClickListener(new LoginCloseListener());
        // MainActivity asks with "auto" when the stored account is to log in at start.
        if (getIntent().getBooleanExtra("auto", false)) {
            // performClick goes through the same submit listener as a tap, so the auto login takes
            // exactly the manual path.
            loginButton.performClick();
        }
    }

    // Runs on workThread: posts the account and password and hands the answer to the handler.
    public void run() {
        ArrayList params = new ArrayList();
        // Read on the worker thread; outer spaces are trimmed from both values before posting.
        params.add(new BasicNameValuePair("user", userNameEdit.getText().toString().trim()));
        params.add(new BasicNameValuePair("pwd", passwordEdit.getText().toString().trim()));
        // The what code and the "res" string of the returned Message drive LoginHandler.
        handler.sendMessage(new NetworkHelper(this).post(AppState.serverUrl + "login", params));
    }

    /**
     * Long toast centred on the screen, used for every failure text below.
     */
    private void showToast(String text) {
        Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    class LoginHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // Only 100, 200, 300 and 400 are treated as replies; any other what is ignored and the
            // progress dialog stays up.
            if (message.what != 100 && message.what != 200 && message.what != 300 && message.what != 400)
                return;
            progressDialog.dismiss();
            // 100 carries the service's reply. 200, 300 and 400 all mean the request failed, and
            // the toast shows which one, e.g. "code:300".
            if (message.what != 100) {
                showToast("会员登录失败，请检查网络! code:" + message.what);
                return;
            }
            String result = message.getData().getString("res");
            // For "ok,<expiry>", substring(3) drops the "ok," prefix, so only the expiry text
            // reaches parseDateTime.
            if (result.startsWith("ok,")) {
                // A member: the account and its expiry stay in AppState until logout or expiry.
                AppState.isVip = true;
                // The account name comes from the form, not from the reply.
                AppState.userName = userNameEdit.getText().toString().trim();
                AppState.memberExpiry = AppState.parseDateTime(result.substring(3));
                // At 80 QmActivity turns a member's hidden score above 84 back into the luck score.
                AppState.scoreOffset = 80;
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, LoginedActivity.class);
                startActivity(intent);
                // Finishing after starting LoginedActivity means BACK from there does not return
                // to the login form.
                finish();
            } else if (result.equals("nomember")) {
                showToast("会员登录失败，该帐号不是会员或会员已到期！");
            } else if (result.equals("pwdwrong")) {
                showToast("会员登录失败，用户名或密码错误！");
            } else {
                showToast("会员登录失败，请稍候再试!");
            }
        }
    }

    /**
     * Bound to the back button, and through onKeyDown to the BACK key.
     */
    class LoginCloseListener implements View.OnClickListener {
        public void onClick(View v) {
            LoginActivity.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The click finishes the activity, and super.onKeyDown still runs the default BACK
        // handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backButton.performClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning false keeps the system options panel from opening, so only MenuHelper's menu
        // appears.
        menuHelper.show();
        return false;
    }
}
