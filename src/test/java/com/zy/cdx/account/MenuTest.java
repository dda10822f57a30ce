/*
 * Runs the menu entries of a signed-in account: switching role, logging out, deleting the account,
 * the customer-service chat, changing phone and password, and the about and agreement pages.
 * Accounts come from readyAccount with the password pw123456, or from bothRoles, which holds both
 * a courier and a parent profile and is left a parent. Backend effects are checked through call,
 * which raises an AssertionError when the backend refuses. refused turns that error into a
 * boolean, so a test can expect a refusal or wait for one.
 */
package com.zy.cdx.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.zy.cdx.R;
import com.zy.cdx.login.LoginActivity1;
import com.zy.cdx.main0.MainActivity0;
import com.zy.cdx.main0.m1.activity.M1ChatUiActivity;
import com.zy.cdx.main1.MainActivity1;
import com.zy.cdx.safe.ForgetPasswordActivity;
import com.zy.cdx.utils.sp.SpUserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The parent's 我的 tab and the courier's drawer. */
public class MenuTest extends AccountTest {

    /** An account that has both roles ready and is a parent now. */
    private static String bothRoles(String phone) {
        // The courier side comes from readyAccount; the API then sets type 1 and gives the account
        // a parent profile, so login opens the parent home first.
        String token = readyAccount(phone, 2);
        call("PUT", "/Users/usertype", "{userType:1}", token);
        call("PUT", "/Users/patriarch", "{niceName:'小明妈妈',address:'家',schoolAddress:'学校',childAge:7}", token);
        return token;
    }

    @Test
    public void switchRoleToCourierAndBack() {
        String phone = newPhone();
        bothRoles(phone);
        Activity parent = ProfileTest.mine(passwordLogin(phone, "pw123456"));
        // Switching stores type 2 and shows the courier home with the courier profile's name;
        // switching back is checked at the backend, whose login reports type 1 again.
        click(parent, R.id.change);
        Activity courier = follow(parent);
        assertTrue(courier instanceof MainActivity1);
        assertEquals(2, SpUserUtils.getUserInfo(courier).getUserType());
        assertEquals("王强", ((TextView) courier.findViewById(R.id.m1_nickname)).getText().toString());
        click(courier, R.id.m1_change);
        assertTrue(follow(courier) instanceof MainActivity0);
        assertEquals(1, call("POST", "/Users/login", "{phoneNumber:'" + phone + "',password:'pw123456'}", null)
                .getAsJsonObject("data").get("userType").getAsInt());
    }

    @Test
    public void logOutAsParentAndAsCourier() {
        String parentPhone = newPhone();
        readyAccount(parentPhone, 1);
        Activity parent = ProfileTest.mine(passwordLogin(parentPhone, "pw123456"));
        String parentToken = SpUserUtils.getUserInfo(parent).getuToken();
        // The token still works before logout, so a later refusal comes from the logout.
        call("GET", "/Wallets", null, parentToken);
        click(parent, R.id.m3_logout);
        assertTrue(follow(parent) instanceof LoginActivity1);
        // Logout clears the stored user and the chat user; the backend's refusal of the old token
        // is awaited, as it need not be in place when the screen moves on.
        assertNull(SpUserUtils.getUserInfo(parent));
        assertNull(EMClient.getInstance().getCurrentUser());
        waitUntil(() -> refused("GET", "/Wallets", null, parentToken));

        String courierPhone = newPhone();
        readyAccount(courierPhone, 2);
        Activity courier = passwordLogin(courierPhone, "pw123456");
        String courierToken = SpUserUtils.getUserInfo(courier).getuToken();
        // The courier logs out from the settings screen; once settings is handed back, the courier
        // home moves on to the login screen.
        click(courier, R.id.m1_set);
        Activity settings = follow(courier);
        click(settings, R.id.logout);
        returnTo(courier, settings);
        assertTrue(follow(courier) instanceof LoginActivity1);
        assertNull(SpUserUtils.getUserInfo(courier));
        assertNull(EMClient.getInstance().getCurrentUser());
        waitUntil(() -> refused("GET", "/Wallets", null, courierToken));
    }

    /** Whether the backend refuses this call. */
    private static boolean refused(String method, String path, String body, String token) {
        // Any AssertionError that call raises counts as a refusal.
        try {
            call(method, path, body, token);
            return false;
        } catch (AssertionError e) {
            return true;
        }
    }

    @Test
    public void deletingTheAccountGoesToCustomerService() {
        String phone = newPhone();
        readyAccount(phone, 2);
        Activity courier = passwordLogin(phone, "pw123456");
        click(courier, R.id.m1_log_out);
        // Deletion asks in a dialog whose message mentions 注销; confirming opens the
        // customer-service chat, peer jsb001, the same peer the 客服 row talks to.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("注销"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity chat = follow(courier);
        assertTrue(chat instanceof M1ChatUiActivity);
        assertEquals("jsb001", chat.getIntent().getStringExtra("uid"));
    }

    @Test
    public void customerServiceChatCarriesTheParentsMessage() {
        String phone = newPhone();
        readyAccount(phone, 1);
        Activity parent = ProfileTest.mine(passwordLogin(phone, "pw123456"));
        click(parent, R.id.m0_kefu);
        Activity chat = follow(parent);
        assertTrue(texts(chat.findViewById(R.id.title)).contains("联系客服"));
        // The text is typed with spaces around it; the message sent is trimmed and the input box
        // is emptied afterwards.
        type(chat, R.id.chat_input_et, "  请问怎么预约？ ");
        click(chat, R.id.send_msg_tv);
        // The message is read back as the last one in the chat client's conversation with jsb001.
        EMTextMessageBody sent = (EMTextMessageBody) EMClient.getInstance().chatManager()
                .getConversation("jsb001").getLastMessage().getBody();
        assertEquals("请问怎么预约？", sent.getMessage());
        assertEquals("", ((TextView) chat.findViewById(R.id.chat_input_et)).getText().toString());
    }

    @Test
    public void securityMenusOfBothRoles() {
        String phone = newPhone();
        bothRoles(phone);
        Activity parent = ProfileTest.mine(passwordLogin(phone, "pw123456"));
        click(parent, R.id.accountsafe);
        Activity safe = follow(parent);
        click(safe, R.id.changePhone);
        Activity change = follow(safe);
        // The number is checked before the code, both on the spot; the wrong-code answer needs the
        // server and is awaited.
        click(change, R.id.change_phone_enter);
        assertEquals("手机号不能为空", toast());
        String newPhone = newPhone();
        type(change, R.id.new_phone, newPhone);
        click(change, R.id.change_phone_enter);
        assertEquals("验证码不能为空", toast());
        click(change, R.id.code_btn);
        waitUntil(() -> toast().startsWith("验证码发送成功"));
        // Picks a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(change, R.id.code_sms, "000000".equals(server.lastSmsCode(newPhone)) ? "111111" : "000000");
        click(change, R.id.change_phone_enter);
        waitUntil(() -> toast().equals("修改手机号失败:验证码错误"));
        type(change, R.id.code_sms, server.lastSmsCode(newPhone));
        click(change, R.id.change_phone_enter);
        waitUntil(change::isFinishing);
        assertEquals("修改手机号成功", toast());
        // After the change the new number logs in with the old password and the old number is
        // refused.
        call("POST", "/Users/login", "{phoneNumber:'" + newPhone + "',password:'pw123456'}", null);
        assertTrue(refused("POST", "/Users/login", "{phoneNumber:'" + phone + "',password:'pw123456'}", null));
        // Both roles' security menus send a password change through the forgotten-password flow.
        click(safe, R.id.changePassword);
        assertTrue(follow(safe) instanceof ForgetPasswordActivity);

        // Switching from the parent's tab brings up the courier home, whose own security entry is
        // checked the same way.
        click(parent, R.id.change);
        Activity courier = follow(parent);
        click(courier, R.id.m1_safe);
        Activity courierSafe = follow(courier);
        click(courierSafe, R.id.changePassword);
        assertTrue(follow(courierSafe) instanceof ForgetPasswordActivity);
    }

    @Test
    public void aboutPageAndAgreementsOpenTheirPages() {
        String phone = newPhone();
        readyAccount(phone, 1);
        Activity parent = ProfileTest.mine(passwordLogin(phone, "pw123456"));
        click(parent, R.id.about);
        Activity about = follow(parent);
        // The about page shows its version text; each agreement row, and the fee rules row on the
        // 我的 tab, opens a web page with its own key.
        assertTrue(texts(about.getWindow().getDecorView()).contains("V1.3.2"));
        page(about, R.id.yonghuxieyi, "隐私协议", "keyId=61706197-44a6-6465-0030-98dc616d5852");
        page(about, R.id.yonghuyinsi, "用户协议", "keyId=6170650d-2cd5-5486-006d-0a927f1193b1");
        page(parent, R.id.m3_rules, "费率计算方式说明", "keyId=6215a499-64e9-4e9a-00bd-4c0f5042db4f");
    }

    /** Taps a row whose text is the title, and checks the web page it opens. */
    private static void page(Activity from, int row, String title, String page) {
        // The row must carry the title; the opened page must show the same title, with any " | "
        // separators dropped, and load a URL ending in the key.
        assertTrue(texts(from.findViewById(row)).contains(title));
        click(from, row);
        Activity web = follow(from);
        assertEquals(title, texts(web.findViewById(R.id.title_txt)).replace(" | ", ""));
        WebView view = web.findViewById(R.id.webview);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith(page));
    }
}
