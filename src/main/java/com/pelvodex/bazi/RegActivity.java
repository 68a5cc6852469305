/*
 * Registers a new member account with an activation code. onCreate binds the form and the
 * listeners. The submit path runs run() on thread, which posts the trimmed account, password and
 * code to the reg address. RegHandler turns the reply into a centred toast. Only the reply "ok"
 * closes the screen; every other reply keeps the form so the fields can be corrected.
 */
package com.pelvodex.bazi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Member registration with a bought 12-character activation code. RegSubmitListener checks the
 * form and runs this activity on a worker thread; the service answers "ok", "exists" or
 * "codewrong".
 */
public class RegActivity extends Activity implements Runnable {
    /**
     * pmrt is never posted; only um, pm and xiFa go to the service.
     */
    EditText um, pm, pmrt, xiFa;
    /**
     * Dismissed by RegHandler when a reply code arrives, so it must already be set before run()
     * posts.
     */
    ProgressDialog progressDialog;
    Thread thread;
    private Handler handler;
    private Button submitButton, smButton;
    private ImageButton mainButton, backButton, homeButton, cmButton, bzButton, xmButton,
            setupButton, loginButton;
    private MenuHelper menuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reg);
        um = (EditText)findViewById(R.id.edtRegUsr);
        pm = (EditText)findViewById(R.id.edtRegPwd);
        pmrt = (EditText)findViewById(R.id.edtRegPwdRt);
        xiFa = (EditText)findViewById(R.id.edtRegCode);
        submitButton = (Button)findViewById(R.id.btnRegSubmit);
        smButton = (Button)findViewById(R.id.btnRegSm);
        mainButton = (ImageButton)findViewById(R.id.ibtnMain);
        backButton = (ImageButton)findViewById(R.id.ibtnBack);
        homeButton = (ImageButton)findViewById(R.id.ibtnHome);
        cmButton = (ImageButton)findViewById(R.id.ibtnCm);
        bzButton = (ImageButton)findViewById(R.id.ibtnBz);
        xmButton = (ImageButton)findViewById(R.id.ibtnXm);
        setupButton = (ImageButton)findViewById(R.id.ibtnSetup);
        loginButton = (ImageButton)findViewById(R.id.ibtnLogin);
        menuHelper = new MenuHelper(this);
        // The back and login slots are passed as null; back is bound below to RegCloseListener
        // instead.
        new NavBarController(this, mainButton, null, homeButton, cmButton, bzButton, xmButton, setupButton, null);
        // Built on the UI thread with no looper argument, so handleMessage runs there and may show
        // toasts and finish.
        handler = new RegHandler();
        submitButton.setOnClickListener(new RegSubmitListener(this));
        smButton.setOnClickListener(new OpenRegisterClickListener(this));
        backButton.setOnClickListener(new RegCloseListener(this));
    }

    // Runs on thread: posts the account, password and activation code.
    public void run() {
        ArrayList params = new ArrayList();
        // All three values are read on the worker thread and trimmed, so " name " is posted as
        // "name".
        params.add(new BasicNameValuePair("user", um.getText().toString().trim()));
        params.add(new BasicNameValuePair("pwd", pm.getText().toString().trim()));
        params.add(new BasicNameValuePair("code", xiFa.getText().toString().trim()));
        handler.sendMessage(new NetworkHelper(this).post(AppState.serverUrl + "reg", params));
    }

    private void showToast(String text) {
        Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    class RegHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            // Any what other than 100, 200, 300 or 400 is ignored, and the progress dialog stays
            // up.
            if (message.what != 100 && message.what != 200 && message.what != 300 && message.what != 400)
                return;
            progressDialog.dismiss();
            // 200, 300 and 400 mean the request itself failed; the toast shows which one, e.g.
            // "code:200".
            if (message.what != 100) {
                showToast("会员注册失败，请检查网络! code:" + message.what);
                return;
            }
            String result = message.getData().getString("res");
            // The replies are matched exactly: "ok " with a trailing space falls to the generic
            // failure text.
            if (result.equals("ok")) {
                showToast("会员注册成功，请登录！");
                // On success the form closes; logging in is a separate step.
                finish();
            } else if (result.equals("exists")) {
                showToast("会员注册失败，该用户名已被注册！");
            } else if (result.equals("codewrong")) {
                showToast("会员注册失败，激活码无效或已使用！");
            } else {
                showToast("会员注册失败，请稍候再试!");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The click runs RegCloseListener, and super.onKeyDown still applies the default BACK
            // handling afterwards.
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
