package com.talriza.mo9.helper;

import com.talriza.mo9.helper.functions.LoginActivity;
import com.talriza.mo9.helper.functions.NaviActivity;
import com.talriza.mo9.helper.functions.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void firstStartShowsTheGuideThenTheLogin() {
        WelcomeActivity welcome = startApp();
        NaviActivity navi = follow(NaviActivity.class);
        assertTrue(welcome.isFinishing());
        click(navi.findViewById(R.id.btn_welcome));
        LoginActivity login = follow(LoginActivity.class);
        System.out.println(screenText(login));
    }
}
