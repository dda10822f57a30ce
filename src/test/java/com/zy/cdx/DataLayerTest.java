/*
 * Drives the app's data path the way its screens do, by calling view models and reading their
 * LiveData results from the server behind the inherited server field. await turns each
 * asynchronous result into a plain value, and registerAndLogin chains SMS code, registration,
 * password login and storing the login, asserting that each step succeeds. Later M3ViewModel calls
 * in a test rely on that stored login. Each test registers its own phone number.
 */
package com.zy.cdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zy.cdx.main0.m3.bean.Main3RefreshAddressBean;
import com.zy.cdx.net.beans.LoginResult;
import com.zy.cdx.net.model.NetResource;
import com.zy.cdx.net.model.NetStatus;
import com.zy.cdx.viewmodel.login.LoginViewModel;
import com.zy.cdx.viewmodel.main0.M3ViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The data layer as the screens call it: view models, tasks, Retrofit, against the backend stand-in. */
public class DataLayerTest extends AppTest {

    /**
     * Passed to every view model and to setLoginResultSp, which stores the login for later
     * requests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Observes until the loading state is over. */
    static <T> NetResource<T> await(LiveData<NetResource<T>> live) {
        // A lambda may only capture effectively final locals, so the latest value lives in a
        // one-slot array; Java cannot create generic arrays, hence the unchecked raw array.
        @SuppressWarnings("unchecked")
        NetResource<T>[] last = new NetResource[1];
        // Each emitted value overwrites the slot, so the newest one is what gets returned.
        live.observeForever(value -> last[0] = value);
        // SUCCESS and ERROR both end the wait, so callers must check the status themselves.
        waitUntil(() -> last[0] != null && last[0].status != NetStatus.LOADING);
        return last[0];
    }

    /** Registers a parent with an SMS code, logs in with the password and stores the login as the app does. */
    static LoginResult registerAndLogin(Application app, String phone, String password) {
        LoginViewModel login = new LoginViewModel(app);
        // Requested first because registration is checked against the code the server last issued
        // for this phone, read back through server.lastSmsCode.
        login.sendSmsCode(2, phone);
        assertEquals(NetStatus.SUCCESS, await(login.getSmsCode()).status);
        login.familyRegist(phone, password, server.lastSmsCode(phone));
        assertEquals(NetStatus.SUCCESS, await(login.getFamilyRegist()).status);
        login.passLogin(phone, password, false, 0);
        NetResource<LoginResult> result = await(login.getPassLogin());
        // The server's message is the assertion text, so a failed login shows its reason.
        assertEquals(result.message, NetStatus.SUCCESS, result.status);
        // Without this step, later view models would not send the token.
        login.setLoginResultSp(app, result.data, phone, password);
        return result.data;
    }

    @Test
    public void registeredParentLogsInAndItsTokenIsSent() {
        LoginResult user = registerAndLogin(app, "13800000001", "secret1");
        assertNotNull(user.getToken());
        // Only a request that carries the stored token is answered with the user's list.
        M3ViewModel m3 = new M3ViewModel(app);
        // Page 1 with 10 per page; the paging test below shows the same arguments splitting 11
        // addresses as 10 and 1.
        m3.pullAddressList(true, 1, 10);
        NetResource<Main3RefreshAddressBean> list = await(m3.getAddressList());
        assertEquals(list.message, NetStatus.SUCCESS, list.status);
        // A newly registered parent has no addresses yet, so an answered request yields an empty
        // page.
        assertEquals(0, list.data.getAddressListBeans().getItems().size());
    }

    @Test
    public void wrongPasswordComesBackAsTheServersError() {
        // Registering first makes the failure come from the password, not from an unknown phone.
        registerAndLogin(app, "13800000002", "secret2");
        // A fresh view model, so await cannot pick up the earlier successful login value.
        LoginViewModel login = new LoginViewModel(app);
        login.passLogin("13800000002", "wrong", false, 0);
        NetResource<LoginResult> result = await(login.getPassLogin());
        // A rejected login arrives as an ERROR resource with a message, not as an exception.
        assertEquals(NetStatus.ERROR, result.status);
        assertNotNull(result.message);
    }

    @Test
    public void addedAddressesAreListedPageByPage() {
        registerAndLogin(app, "13800000003", "secret3");
        M3ViewModel m3 = new M3ViewModel(app);
        // Eleven addresses: ten fill page 1 and one spills onto page 2.
        for (int i = 0; i < 11; i++) {
            // Only the first address (i == 0) is marked as the default.
            m3.pullAddAddress("家长" + i, "孩子", "13800000003", "父亲", "学校路" + i + "号", 120.1, 30.2, i == 0, "note", "杭州");
            assertEquals(NetStatus.SUCCESS, await(m3.getAddAddress()).status);
        }
        m3.pullAddressList(true, 1, 10);
        assertEquals(10, await(m3.getAddressList()).data.getAddressListBeans().getItems().size());
        m3.pullAddressList(false, 2, 10);
        Main3RefreshAddressBean second = await(m3.getAddressList()).data;
        // 11 added minus 10 on the first page leaves 1.
        assertEquals(1, second.getAddressListBeans().getItems().size());
    }
}
