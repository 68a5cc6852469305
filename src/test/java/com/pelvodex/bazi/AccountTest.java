/*
 * Drives the login, registration and password-change screens against a local account server that
 * is started once for the class. Each test checks toasts, dialogs, started activities and the
 * static AppState login fields. startServer adds a paid member with a far-future expiry and an
 * unpaid account. Before every test, AppState is reset to logged out and serverUrl is pointed at
 * the server's port. submit clicks a button, joins the screen's worker thread, then idles the main
 * looper, so results posted back from that thread have run before the assertions. The server is
 * shared by all tests, so accounts added in one test stay for the rest.
 */
package com.pelvodex.bazi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelvodex.stub.AccountServer;

import java.util.Date;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Member login, logout, registration and password change against the account stand-in.
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 is asked for and the real port is read back through port() in loggedOut, so the
        // URL matches whatever port the server got.
        server = new AccountServer(0);
        server.addAccount("张三", "pw1");
        // Only this account is marked paid; "free" is not, which drives the not-a-member failure
        // in wrongPasswordOrNoMemberStaysLoggedOut.
        server.markPaid("张三", AppState.parseDateTime("2099-01-02 03:04:05"));
        server.addAccount("free", "pw2");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void loggedOut() {
        AppState.serverUrl = "http://127.0.0.1:" + server.port() + "/";
        // AppState fields are static and live for the whole JVM, so they are reset before every
        // test or one test's login would leak into the next.
        AppState.isVip = false;
        AppState.userName = "";
        AppState.scoreOffset = 60;
    }

    static void submit(Activity a, int button) throws Exception {
        a.findViewById(button).performClick();
        // Each screen keeps its worker in a differently named field, so the activity type picks
        // the field. A null thread is skipped, as when validation stopped the click before any
        // request was started.
        Thread t = a instanceof LoginActivity ? ((LoginActivity) a).workThread
                : a instanceof RegActivity ? ((RegActivity) a).thread : ((ChgpwdActivity) a).workThread;
        if (t != null) t.join();
        // The worker posts its outcome to the main thread; idling runs that callback so the toast,
        // dialog or started activity can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LoginActivity login(String user, String pwd) throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.userNameEdit.setText(user);
        a.passwordEdit.setText(pwd);
        submit(a, R.id.btnLogin);
        return a;
    }

    static String dialog() {
        // Validation errors appear as alert dialogs, while server outcomes appear as toasts; this
        // reads the message of the newest dialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static LoginedActivity loginMember() throws Exception {
        LoginActivity a = login("张三", "pw1");
        // A successful member login starts LoginedActivity and finishes the login screen; the
        // recorded intent is replayed to build the next screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        return Robolectric.buildActivity(LoginedActivity.class, next).setup().get();
    }

    @Test
    public void memberLogsInAndIsGreetedWithExpiry() throws Exception {
        LoginedActivity l = loginMember();
        assertTrue(AppState.isVip);
        assertEquals("欢迎您，张三", ((TextView) l.findViewById(R.id.tvLoginedInfo)).getText().toString());
        assertEquals("至 2099-01-02 03:04:05 结束", ((TextView) l.findViewById(R.id.tvLoginedYsq)).getText().toString());
    }

    @Test
    public void wrongPasswordOrNoMemberStaysLoggedOut() throws Exception {
        LoginActivity a = login("张三", "pw2");
        assertEquals("会员登录失败，用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a = login("free", "pw2");
        assertEquals("会员登录失败，该帐号不是会员或会员已到期！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(AppState.isVip);
        // An empty user name is caught before any request and reported in a dialog, not a toast.
        login("", "pw1");
        assertEquals("请填写好用户名！", dialog());
        // A password of a single space is refused like an empty one.
        login("free", " ");
        assertEquals("请填写好密码！", dialog());
    }

    static QmActivity memberOpensQm(Date expiry) throws Exception {
        // The database asset is copied using the logged-in screen as context. The expiry is set
        // after login, so the check QmActivity makes on opening sees this value.
        AppState.copyAsset(loginMember(), AppState.dbDir, AppState.dbName, true);
        AppState.memberExpiry = expiry;
        AppState.surname = "张";
        AppState.sex = 1;
        AppState.nameLengthType = 1;
        AppState.birthYear = 2000;
        AppState.birthMonth = 5;
        AppState.birthDay = 20;
        AppState.birthHour = 12;
        AppState.birthMinute = 30;
        return Robolectric.buildActivity(QmActivity.class).setup().get();
    }

    @Test
    public void expiredMemberIsLoggedOutWhenQmOpens() throws Exception {
        // The expiry is one second in the past, so opening QmActivity must log the member out and
        // say so.
        memberOpensQm(new Date(System.currentTimeMillis() - 1000));
        assertFalse(AppState.isVip);
        assertEquals("当前时间已超过会员有效期，已自动退出登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberSeesHighScoresAsTheirLuckScore() throws Exception {
        QmActivity qm = memberOpensQm(AppState.parseDateTime("2099-01-02 03:04:05"));
        // With a member logged in, the points field starts at 90.
        assertEquals("90", qm.pointsInput.getText().toString());
        // The first click starts generation and the second pauses it. Joining the worker lets the
        // list be cleared without racing the thread.
        qm.startButton.performClick();
        qm.startButton.performClick();
        qm.workerThread.join();
        // Cleared so that the candidate added next is at index 0.
        qm.hpItems.clear();
        // luck score 99: 嘉 14 and 芳 10 strokes after 张 11
        qm.addCandidate("嘉芳");
        assertEquals("评分99", ((Map) qm.hpItems.get(0)).get("qm_gd_item_points"));
    }

    @Test
    public void logoutAsksThenOpensLogin() throws Exception {
        LoginedActivity l = loginMember();
        l.findViewById(R.id.btnExit).performClick();
        // Clicking exit only shows a confirmation; the login state is unchanged until the positive
        // button is pressed.
        assertTrue(AppState.isVip);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppState.isVip);
        assertEquals("", AppState.userName);
        assertEquals(LoginActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationChecksFieldsAndIsRefused() throws Exception {
        RegActivity r = Robolectric.buildActivity(RegActivity.class).setup().get();
        r.um.setText("newuser");
        r.pm.setText("abc");
        r.pmrt.setText("abd");
        // The passwords differ and the code has 12 characters, so only the mismatch is reported.
        r.xiFa.setText("ABCDEFGHIJKL");
        submit(r, R.id.btnRegSubmit);
        assertEquals("两次输入的密码不一致！", dialog());
        r.pmrt.setText("abc");
        // Eleven characters fail the length check, which asks for exactly 12.
        r.xiFa.setText("ABCDEFGHIJK");
        submit(r, R.id.btnRegSubmit);
        assertEquals("请填写好12位的激活码！", dialog());
        // A well-formed code passes the local checks and reaches the server, which refuses it.
        r.xiFa.setText("ABCDEFGHIJKL");
        submit(r, R.id.btnRegSubmit);
        assertEquals("会员注册失败，激活码无效或已使用！", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.btnRegSm).performClick();
        assertEquals(RegSmActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordChange() throws Exception {
        // Added on the shared server for this test only; by the end its password is new1.
        server.addAccount("chg", "old1");
        AppState.userName = "chg";
        ChgpwdActivity c = Robolectric.buildActivity(ChgpwdActivity.class).setup().get();
        c.oldPwdEdit.setText("old1");
        c.newPwdEdit.setText("new1");
        c.confirmPwdEdit.setText("new2");
        submit(c, R.id.btnChgpwdSubmit);
        assertEquals("确认密码和新密码不一致!", dialog());
        c.confirmPwdEdit.setText("new1");
        submit(c, R.id.btnChgpwdSubmit);
        assertEquals("成功修改密码，请记住新密码！", ShadowToast.getTextOfLatestToast());
        // Submitting again still sends old1 as the old password, which the server now rejects
        // because the password was changed to new1.
        submit(c, R.id.btnChgpwdSubmit);
        assertEquals("修改密码失败，旧密码错误！", ShadowToast.getTextOfLatestToast());
    }
}
