/*
 * Drives the sign-in screens through their views against the backend server: one-tap and WeChat
 * login, password and code login, registering both roles, and resetting a forgotten password. Each
 * test takes a fresh number from newPhone, so accounts never meet across tests. Where an account
 * must exist first, account(phone, role) makes it, and the tests then type its password, pw123456.
 * Form checks are asserted right after the click, while server answers are awaited with waitUntil
 * on the toast or the screen.
 */
package com.zy.cdx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.zy.cdx.R;
import com.zy.cdx.login.LoginActivity;
import com.zy.cdx.main0.InfoFamilySubmitActivity;
import com.zy.cdx.main1.InfoWorkSubmitActivity;
import com.zy.cdx.safe.ForgetPassword1Activity;
import com.zy.cdx.safe.ForgetPasswordActivity;
import com.zy.cdx.utils.sp.SpUserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** One-tap, WeChat, password and code login, registration, a forgotten password. */
public class LoginTest extends AccountTest {

    @Test
    public void oneTapIsNotSupportedSoTheUserGoesOnToPasswordOrCodeLogin() {
        // Both one-tap buttons check the agreement box first; with it unticked, a tap only raises
        // the reminder toast.
        Activity oneTap = oneTapScreen();
        click(oneTap, R.id.login1_login);
        assertTrue(toast().contains("勾选代表您已知晓并同意"));
        ((CheckBox) oneTap.findViewById(R.id.isAgreen)).setChecked(true);
        // With the box ticked the tap still leads nowhere: half a second later no dialog is open
        // and no activity has been started.
        click(oneTap, R.id.login1_login);
        idle(500);
        assertFalse(latestDialog().isShowing());
        assertNull(shadowOf(oneTap).getNextStartedActivity());

        // This button opens the password and code login screen, whose two tab labels are read back
        // from the window's texts.
        click(oneTap, R.id.login1_regist);
        Activity login = follow(oneTap);
        assertTrue(login instanceof LoginActivity);
        assertTrue(texts(login.getWindow().getDecorView()).contains("密码登录 | 验证码登录"));
    }

    @Test
    public void weChatLoginHandsOverToTheWeChatSdkWhichFindsNoWeChatApp() {
        Activity oneTap = oneTapScreen();
        click(oneTap, R.id.wechat_login);
        assertTrue(toast().contains("勾选代表您已知晓并同意"));
        ((CheckBox) oneTap.findViewById(R.id.isAgreen)).setChecked(true);
        // Robolectric has no WeChat app, so the SDK's request fails; the test expects the failure
        // log, no new screen and the one-tap screen left open.
        click(oneTap, R.id.wechat_login);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("sendReq failed")));
        assertNull(shadowOf(oneTap).getNextStartedActivity());
        assertFalse(oneTap.isFinishing());
    }

    @Test
    public void passwordLoginRoutesByRoleAndLogsIntoChat() {
        String phone = newPhone();
        // Role 1 is the parent, whose first login lands on the family info form.
        account(phone, 1);
        Activity login = loginScreen();
        // A blank number is refused on the spot, so the toast is read at once; a wrong password
        // needs the server's answer, hence the wait.
        click(login, R.id.login1_login);
        assertEquals("手机号不能为空", toast());
        type(login, R.id.login1_phonenumber, phone);
        type(login, R.id.login1_password, "wrong");
        click(login, R.id.login1_login);
        waitUntil(() -> toast().equals("手机号或密码错误"));

        type(login, R.id.login1_password, "pw123456");
        click(login, R.id.login1_login);
        assertTrue(follow(login) instanceof InfoFamilySubmitActivity);
        // Login also signs the chat client in, under the uid with the prefix jsb.
        assertEquals("jsb" + SpUserUtils.getUserInfo(login).getUid(), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void codeLoginOfANewNumberAsksForTheRole() {
        String phone = newPhone();
        Activity login = loginScreen();
        codeTab(login);
        click(login, R.id.login2_code_send);
        assertEquals("手机号不能为空", toast());
        type(login, R.id.login2_phonenumber, phone);
        click(login, R.id.login2_code_send);
        // Waits for both a recorded code and the success toast, since lastSmsCode can still be
        // null before then.
        waitUntil(() -> server.lastSmsCode(phone) != null && toast().startsWith("发送成功"));
        assertFalse(login.findViewById(R.id.login2_code_send).isEnabled());
        // Types a code sure to be wrong: if the real code is 000000 this types 111111, otherwise
        // 000000.
        type(login, R.id.login2_code_editxt, "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
        click(login, R.id.login2_login);
        waitUntil(() -> toast().equals("验证码错误"));

        type(login, R.id.login2_code_editxt, server.lastSmsCode(phone));
        click(login, R.id.login2_login);
        // For a new number the right code brings up the role dialog; picking the courier row leads
        // to the work info form and stores user type 2.
        waitUntil(() -> latestDialog().findViewById(R.id.choose_jiesongyuan) != null && latestDialog().isShowing());
        latestDialog().findViewById(R.id.choose_jiesongyuan).performClick();
        assertTrue(follow(login) instanceof InfoWorkSubmitActivity);
        assertEquals(2, SpUserUtils.getUserInfo(login).getUserType());
        assertEquals("jsb" + SpUserUtils.getUserInfo(login).getUid(), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void registerAsCourierThenAsParent() {
        String courier = newPhone();
        String parent = newPhone();
        Activity login = loginScreen();
        // Both registrations run on one login screen, so the second relies on the first having put
        // the password form back.
        register(login, R.id.choose_jiesongyuan, courier, "接送员");
        register(login, R.id.choose_jiazhang, parent, "家长");

        type(login, R.id.login1_phonenumber, courier);
        type(login, R.id.login1_password, "secret1");
        click(login, R.id.login1_login);
        assertTrue(follow(login) instanceof InfoWorkSubmitActivity);
        // The screen now belongs to the courier, so the parent's role is read from the login API,
        // where type 1 marks a parent.
        assertEquals(1, call("POST", "/Users/login", "{phoneNumber:'" + parent + "',password:'secret1'}", null)
                .getAsJsonObject("data").get("userType").getAsInt());
    }

    /** 注册, the role, its agreement, a code, the password; the form first refuses a blank code. */
    private void register(Activity login, int role, String phone, String roleName) {
        click(login, R.id.login1_regist);
        // Picking the role in the dialog turns the screen into that role's registration form.
        latestDialog().findViewById(role).performClick();
        idle(100);
        assertTrue(texts(login.getWindow().getDecorView()).contains(roleName + "注册"));
        TextView agreement = login.findViewById(R.id.text_agreen);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Activity page = follow(login);
        assertEquals(roleName + "用户协议", texts(page.findViewById(R.id.title_txt)).replace(" | ", ""));
        type(login, R.id.regist_phonenumber, phone);
        click(login, R.id.regist_code);
        waitUntil(() -> toast().startsWith("发送成功"));
        type(login, R.id.regist_password, "secret1");
        // The blank code is refused even though the agreement box is still unticked, so the code
        // check comes first.
        click(login, R.id.regist_submit);
        assertEquals("验证码不能为空", toast());
        type(login, R.id.regist_code_editext, server.lastSmsCode(phone));
        ((CheckBox) login.findViewById(R.id.isAgreen)).setChecked(true);
        click(login, R.id.regist_submit);
        waitUntil(() -> toast().equals("注册成功"));
        idle(100);
        assertTrue(login.findViewById(R.id.login1_phonenumber).isShown());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() {
        String phone = newPhone();
        account(phone, 2);
        Activity login = loginScreen();
        // The reset takes two screens: the first checks the number and its code, the second sets
        // the new password.
        click(login, R.id.login1_forget);
        Activity forget = follow(login);
        assertTrue(forget instanceof ForgetPasswordActivity);
        type(forget, R.id.code_phone, phone);
        click(forget, R.id.code_btn);
        waitUntil(() -> toast().startsWith("验证码发送成功"));
        type(forget, R.id.code_sms, server.lastSmsCode(phone));
        click(forget, R.id.code_enter);
        Activity reset = follow(forget);
        assertTrue(reset instanceof ForgetPassword1Activity);
        type(reset, R.id.newPassword, "newpw1");
        // Entries that differ are refused on the spot.
        type(reset, R.id.enterPassword, "newpw2");
        click(reset, R.id.info_btn);
        assertEquals("密码不一致", toast());
        type(reset, R.id.enterPassword, "newpw1");
        click(reset, R.id.info_btn);
        waitUntil(reset::isFinishing);
        assertEquals("修改密码成功", toast());
        // Handing the finished reset screen back makes the first screen finish too.
        returnTo(forget, reset);
        assertTrue(forget.isFinishing());
        // call fails the test unless the backend accepts the new password.
        call("POST", "/Users/login", "{phoneNumber:'" + phone + "',password:'newpw1'}", null);
    }

    /** Taps the 验证码登录 tab. */
    private void codeTab(Activity login) {
        ((ViewGroup) login.findViewById(R.id.login0_tablayout)).getChildAt(1).performClick();
        idle(500);
    }
}
