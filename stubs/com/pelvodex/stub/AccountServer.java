// Stand-in for the outside account service (login, registration, password change); not the real service.
package com.pelvodex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the outside account service that LoginActivity, RegActivity and ChgpwdActivity
 * post to (AppState.serverUrl). It is not the real service: accounts live in memory and are
 * checked for real. Forms arrive as NetworkHelper.postForm sends them (url-encoded in gb2312):
 * login (user, pwd), reg (user, pwd, code) and chgpwd (user, oldpwd, newpwd); the reply is one
 * plain line in UTF-8.
 * login: "ok,yyyy-MM-dd HH:mm:ss" (the membership expiry), "nomember" or "pwdwrong".
 * reg: always refused, since it needs a bought activation code: "exists" or "codewrong".
 * chgpwd: "ok", "oldwrong" or "error" (a character other than a letter, digit or underscore).
 * Membership is a purchase: an account is a member only after the caller's own markPaid.
 * Start: java com.pelvodex.stub.AccountServer [port [user:password ...]] (port 8095 by default).
 */
public final class AccountServer {
    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, Date> paidUntil = new HashMap<String, Date>();
    private final HttpServer server;

    public AccountServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addAccount(String user, String password) {
        passwords.put(user, password);
    }

    public synchronized void markPaid(String user, Date expiry) {
        paidUntil.put(user, expiry);
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "GB2312"), URLDecoder.decode(pair.substring(eq + 1), "GB2312"));
        }
        String path = ex.getRequestURI().getPath();
        String reply = path.endsWith("/login") ? login(form.get("user"), form.get("pwd"))
                : path.endsWith("/reg") ? reg(form.get("user"))
                : path.endsWith("/chgpwd") ? chgpwd(form.get("user"), form.get("oldpwd"), form.get("newpwd")) : null;
        byte[] body = (reply == null ? "not found" : reply).getBytes("UTF-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String login(String user, String pwd) {
        if (user == null || pwd == null || !pwd.equals(passwords.get(user)))
            return "pwdwrong";
        Date expiry = paidUntil.get(user);
        if (expiry == null || !expiry.after(new Date()))
            return "nomember";
        return "ok," + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expiry);
    }

    private synchronized String reg(String user) {
        return passwords.containsKey(user) ? "exists" : "codewrong";
    }

    private synchronized String chgpwd(String user, String oldPwd, String newPwd) {
        if (oldPwd == null || !oldPwd.equals(passwords.get(user)))
            return "oldwrong";
        if (newPwd == null || !newPwd.matches("\\w+"))
            return "error";
        passwords.put(user, newPwd);
        return "ok";
    }

    public static void main(String[] args) throws Exception {
        AccountServer s = new AccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
        for (int i = 1; i < args.length; i++) {
            int colon = args[i].indexOf(':');
            s.addAccount(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        System.out.println("account stand-in on http://127.0.0.1:" + s.port() + "/");
    }
}
