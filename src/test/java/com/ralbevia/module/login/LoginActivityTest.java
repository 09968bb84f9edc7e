/*
 * Drives the login, splash and registration screens under Robolectric against the backend
 * inherited from Backend, whose server object also hands out SMS codes. Each test starts an
 * activity directly, types into views and clicks them by id, then polls with waitFor because the
 * server calls finish asynchronously. Hand-offs between screens are checked through the shadow's
 * record of started intents. Results between the registration screens are passed back by hand with
 * receiveResult. Assertions also read the user that SpUtil persisted, which is the state each flow
 * leaves behind for the next check.
 */
package com.ralbevia.module.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralbevia.Backend;
import com.ralbevia.R;
import com.ralbevia.base.BaseApplication;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.MainActivity;
import com.ralbevia.module.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends Backend {

    /**
     * Consumes the next intent the shadow recorded for this activity and returns the class name of
     * its target, so a second call sees the following launch rather than the same one.
     */
    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void passwordLoginFromTheLauncherOpensTheMainTabs() throws Exception {
        String phone = newPhone();
        registerUser(phone, "secret1");
        // With no stored account yet, the splash screen must route to login; the intent it
        // recorded is reused to start LoginActivity as the launcher would.
        SplashActivity splash = start(SplashActivity.class, null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The application Robolectric created must be the one BaseApplication hands out, since
        // code that reaches the context through getInstance would otherwise see a different
        // object.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());

        final LoginActivity login = start(LoginActivity.class, next);
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, "secret1");
        click(login, R.id.login_btn);
        // Login finishes the activity only after the server replies, so the test polls instead of
        // asserting right after the click.
        waitFor(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login persists the user and sets the push alias to the same phone, so both
        // must match the number that was registered.
        assertEquals(phone, SpUtil.getInstance().getUser().getRegisterPhone());
        assertEquals(phone, JPushInterface.alias);
    }

    @Test
    public void launcherWithAStoredAccountOpensTheMainTabsFromSplash() throws Exception {
        // Leaves an account in SpUtil, so the splash screen skips login and tags the main intent
        // with "from" = "splash".
        logIn();
        Intent next = shadowOf(start(SplashActivity.class, null)).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("from"));
    }

    @Test
    public void inputIsCheckedBeforeAndRefusedByTheServer() throws Exception {
        String phone = newPhone();
        registerUser(phone, "secret1");
        final LoginActivity login = start(LoginActivity.class, null);
        // Both fields are still empty, so the empty-input tip comes before any request is made.
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.login_empty_tips), toast());
        // A four-digit phone is refused locally with the phone-format tip before anything reaches
        // the server.
        type(login, R.id.phone_et, "1234");
        type(login, R.id.password_et, "secret1");
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.phone_error_tips), toast());
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, "wrong-one");
        click(login, R.id.login_btn);
        // A wrong password does reach the server, whose error text comes back as a toast; the
        // screen stays open and no user is stored.
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(SpUtil.getInstance().getUser());
    }

    @Test
    public void smsCodeLoginChecksTheGraphicCodeAndCountsDown() throws Exception {
        String phone = newPhone();
        registerUser(phone, "secret1");
        final LoginActivity login = start(LoginActivity.class, null);
        // Switches to code login, which fetches a graphic code asynchronously into
        // localVerifyCodeBean; the test waits for that field before typing.
        click(login, R.id.vetifycode_tv);
        waitFor(() -> login.localVerifyCodeBean != null);
        type(login, R.id.phone_et, phone);
        // A graphic code that doesn't match the fetched one is refused before any SMS is
        // requested.
        type(login, R.id.local_verify_code_et, "x");
        click(login, R.id.get_code_tv);
        assertEquals("图片验证码不正确", toast());

        type(login, R.id.local_verify_code_et, login.localVerifyCodeBean.getGraphicCode());
        click(login, R.id.get_code_tv);
        final TextView getCode = (TextView) login.findViewById(R.id.get_code_tv);
        // With the right graphic code the SMS request is sent and the button turns into a disabled
        // countdown that starts at "60s".
        waitFor(() -> getCode.getText().toString().equals("60s"));
        assertFalse(getCode.isEnabled());
        type(login, R.id.vetifycode_et, server.smsCode(phone));
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), started(login));
    }

    @Test
    public void registerPicksARegionFromTheServerAndLogsIn() throws Exception {
        final LoginActivity login = start(LoginActivity.class, null);
        // Opening registration first loads the region list into SpUtil, so the launch is polled
        // for and then checked for request code 102 and the first province stored.
        click(login, R.id.tv_right);
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(102, toRegister.requestCode);
        assertEquals("河南省", SpUtil.getInstance().getCityList().get(0).getProvince());

        final RegisterActivity register = start(RegisterActivity.class, toRegister.intent);
        // The continue button stays disabled until the agreement box is checked.
        assertFalse(register.findViewById(R.id.agree_btn).isEnabled());
        CheckBox agree = (CheckBox) register.findViewById(R.id.agree_cb);
        agree.setPressed(true);
        agree.performClick();
        click(register, R.id.agree_btn);
        // The address click is repeated on every poll until a dialog exists, so a click made
        // before the picker can open is simply tried again.
        waitFor(() -> {
            register.findViewById(R.id.change_address_tv).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's content view holds the wheels and its buttons; the last child is clicked to
        // confirm the default first entry of every wheel.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) wheels.getChildAt(wheels.getChildCount() - 1)).performClick();
        assertEquals("河南省洛阳市老城区", ((TextView) register.findViewById(R.id.address_tv)).getText().toString());

        String phone = newPhone();
        type(register, R.id.phone_et, phone);
        click(register, R.id.get_code_tv);
        waitFor(() -> server.smsCode(phone) != null);
        type(register, R.id.vetifycode_password_et, server.smsCode(phone));
        click(register, R.id.register_btn);
        // The code step launches the password screen for a result and passes the county code of
        // the chosen district, 410302 for the default address.
        ShadowActivity.IntentForResult toPassword = shadowOf(register).getNextStartedActivityForResult();
        assertEquals("410302", toPassword.intent.getStringExtra("countiesCode"));

        final Register2Activity password = start(Register2Activity.class, toPassword.intent);
        // A five-character password is refused with the password tip; six characters pass.
        type(password, R.id.password_et, "12345");
        click(password, R.id.setting_password_btn);
        assertEquals(password.getString(R.string.password_error_tips), toast());
        type(password, R.id.password_et, "123456");
        click(password, R.id.setting_password_btn);
        waitFor(password::isFinishing);
        // Results are fed back by hand along the chain, password screen to register screen to
        // login, so each onActivityResult runs with the code the child set.
        shadowOf(register).receiveResult(toPassword.intent, shadowOf(password).getResultCode(), null);
        assertTrue(register.isFinishing());
        shadowOf(login).receiveResult(toRegister.intent, shadowOf(register).getResultCode(), null);
        // Login reacts to the registration result with the success toast, and the new user is
        // already stored under the phone just registered.
        assertEquals("注册成功，请登录", toast());
        assertEquals(phone, SpUtil.getInstance().getUser().getRegisterPhone());
    }
}
