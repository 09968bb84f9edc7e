package com.ralbevia.module.login;

import android.content.Intent;

import com.ralbevia.Backend;
import com.ralbevia.R;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.MainActivity;
import com.ralbevia.module.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends Backend {

    @Test
    public void passwordLoginFromTheLauncherOpensTheMainTabs() throws Exception {
        String phone = newPhone();
        registerUser(phone, "secret1");
        SplashActivity splash = start(SplashActivity.class, null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        final LoginActivity login = start(LoginActivity.class, next);
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, "secret1");
        click(login, R.id.login_btn);
        waitFor(() -> login.isFinishing());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(phone, SpUtil.getInstance().getUser().getRegisterPhone());
    }
}
