/*
 * Checks three account rules by driving the login screens, with accounts set up directly through
 * AccountTest's call and account helpers. A user who leaves the first profile form is logged out
 * on the device and in chat, and the next login asks for a role again. A courier without a real
 * name can skip the check but is sent to the real-name screen when sending a message. Wrong phone
 * numbers and codes are reported as toasts while the screens stay open.
 */
package com.zy.cdx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.hyphenate.chat.EMClient;
import com.zy.cdx.R;
import com.zy.cdx.login.LoginActivity1;
import com.zy.cdx.main0.m3.activity.M0RealNameActivity;
import com.zy.cdx.main1.InfoWorkSubmitActivity;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.utils.sp.SpUserUtils;

import org.junit.Test;

/** The rules the account jobs rest on: leaving a first profile, the real-name gate, codes and numbers. */
public class AccountRulesTest extends AccountTest {

    @Test
    public void leavingTheFirstProfileDropsTheRoleSoTheNextLoginAsksForIt() {
        String phone = newPhone();
        account(phone, 1);
        // A new parent with no profile is routed to the first profile form, which is what
        // passwordLogin returns.
        Activity form = passwordLogin(phone, "pw123456");
        // Backing out of the form clears the stored user and leaves the chat client with no
        // current user.
        click(form, R.id.back);
        assertTrue(follow(form) instanceof LoginActivity1);
        assertNull(SpUserUtils.getUserInfo(form));
        assertNull(EMClient.getInstance().getCurrentUser());

        Activity login = loginScreen();
        type(login, R.id.login1_phonenumber, phone);
        type(login, R.id.login1_password, "pw123456");
        click(login, R.id.login1_login);
        // Both checks are needed: the role dialog appears only after the login answer arrives, and
        // an older dialog may still be the latest.
        waitUntil(() -> latestDialog().findViewById(R.id.choose_jiesongyuan) != null && latestDialog().isShowing());
        // Picks the courier role this time, so leaving this form can be checked against the
        // server.
        latestDialog().findViewById(R.id.choose_jiesongyuan).performClick();
        Activity courierForm = follow(login);
        assertTrue(courierForm instanceof InfoWorkSubmitActivity);
        courierForm.onBackPressed();
        assertTrue(follow(courierForm) instanceof LoginActivity1);
        // The body uses single-quoted JSON, which call reparses and sends as standard JSON;
        // userType -1 shows the role was dropped on the server as well.
        assertEquals(-1, call("POST", "/Users/login", "{phoneNumber:'" + phone + "',password:'pw123456'}", null)
                .getAsJsonObject("data").get("userType").getAsInt());
    }

    @Test
    public void aCourierWithoutRealNameMaySkipButCannotSendMessages() {
        String phone = newPhone();
        String token = account(phone, 2);
        // The profile is filled but the verify call is left out, so the courier has no real name.
        call("PUT", "/Users/courier", "{name:'王师傅',sex:1,age:30}", token);
        Activity check = passwordLogin(phone, "pw123456");
        // main1_info_jump skips the check screen and opens MainActivity1.
        click(check, R.id.main1_info_jump);
        Activity courier = follow(check);
        assertTrue(courier instanceof MainActivity1);
        click(courier, R.id.m1_kefu);
        Activity chat = follow(courier);
        type(chat, R.id.chat_input_et, "你好");
        click(chat, R.id.send_msg_tv);
        // The send is refused with this toast, and the chat then opens M0RealNameActivity.
        assertEquals("接送员需要实名后才可以发送信息", toast());
        assertTrue(follow(chat) instanceof M0RealNameActivity);
        // The refused message must not have created a conversation under "jsb001".
        assertNull(EMClient.getInstance().chatManager().getConversation("jsb001"));
    }

    @Test
    public void theServerChecksNumbersAndCodes() {
        String phone = newPhone();
        Activity login = loginScreen();
        type(login, R.id.login1_phonenumber, phone);
        click(login, R.id.login1_login);
        // An empty password is refused before any request is made.
        assertEquals("密码不能为空", toast());
        click(login, R.id.login1_regist);
        latestDialog().findViewById(R.id.choose_jiazhang).performClick();
        idle(100);
        // "1380013800" has ten digits, one fewer than a mobile number, so no code is sent and the
        // button stays enabled.
        type(login, R.id.regist_phonenumber, "1380013800");
        click(login, R.id.regist_code);
        waitUntil(() -> toast().equals("手机号格式不正确"));
        assertTrue(login.findViewById(R.id.regist_code).isEnabled());
        type(login, R.id.regist_phonenumber, phone);
        type(login, R.id.regist_password, "secret1");
        // No code was ever sent to this number, so "123" cannot match.
        type(login, R.id.regist_code_editext, "123");
        click(login, R.id.regist_submit);
        // Submitting with the agreement box unchecked is refused first, before the code is
        // checked.
        assertTrue(toast().contains("勾选即同意方可使用app"));
        ((CheckBox) login.findViewById(R.id.isAgreen)).setChecked(true);
        click(login, R.id.regist_submit);
        waitUntil(() -> toast().equals("验证码错误"));

        // Back closes the registration form, returning to login in the same activity.
        login.onBackPressed();
        idle(100);
        click(login, R.id.login1_forget);
        Activity forget = follow(login);
        type(forget, R.id.code_phone, phone);
        type(forget, R.id.code_sms, "123");
        click(forget, R.id.code_enter);
        // The code screen moves on without rejecting "123"; the wrong code only fails when the new
        // password is submitted.
        Activity reset = follow(forget);
        type(reset, R.id.newPassword, "newpw1");
        type(reset, R.id.enterPassword, "newpw1");
        click(reset, R.id.info_btn);
        waitUntil(() -> toast().startsWith("修改密码失败"));
        // The reset screen stays open after the failure so the user can try again.
        assertTrue(!reset.isFinishing());
    }
}
