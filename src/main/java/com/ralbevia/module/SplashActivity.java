/*
 * Picks the first screen from whether SpUtil holds account info, starts it, and then closes
 * itself.
 */
package com.ralbevia.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.login.LoginActivity;

/**
 * The launcher: with a stored account the main tabs open (from=splash reloads the user), else the
 * log-in screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SpUtil.getInstance().getAccountInfo() != null) {
            startActivity(new Intent(this, MainActivity.class).putExtra("from", "splash"));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Finishing removes the splash screen from the back stack, so Back from the next screen
        // does not return to it.
        finish();
    }
}
