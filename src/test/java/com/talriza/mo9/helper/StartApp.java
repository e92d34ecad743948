package com.talriza.mo9.helper;

import android.app.Activity;

import com.talriza.mo9.helper.functions.LoginActivity;
import com.talriza.mo9.helper.functions.NaviActivity;
import com.talriza.mo9.helper.functions.WelcomeActivity;

import org.junit.Test;

/**
 * Not part of the test run: `mvn -q test -Dtest=StartApp -Dredirect.output=false` starts the app
 * from its launcher activity with the backend stand-in running and prints what each screen shows.
 * With -Dtel=... -Dpwd=... an account is made on the stand-in and logged in through the login screen.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() {
        System.out.println("Backend stand-in at " + server.baseUrl());
        WelcomeActivity welcome = startApp();
        show(welcome);
        NaviActivity guide = follow(NaviActivity.class);
        show(guide);
        click(guide.findViewById(R.id.btn_welcome));
        LoginActivity login = follow(LoginActivity.class);
        show(login);
        String tel = System.getProperty("tel");
        String pwd = System.getProperty("pwd");
        if (tel != null && pwd != null) {
            server.addUser(tel, pwd);
            type(login, R.id.et_user, tel);
            type(login, R.id.et_pass, pwd);
            click(login.findViewById(R.id.mLogin));
            Activity home = follow(com.talriza.mo9.helper.functions.HomeActivity.class);
            advance(500);
            show(home);
        }
    }

    private void show(Activity screen) {
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + screenText(screen));
    }
}
