/*
 * Drives login, session restore and the account-security screens through the real UI under
 * Robolectric, against one shared local server fetched before the class. Each test starts signed
 * out and afterwards resets the social sign-in account to none, so no session or platform account
 * leaks between tests. Tests type into fields, click, and wait through TestServer.await for
 * outcomes that depend on the server, reading sent SMS codes back from server.lastSmsCode. Fresh
 * numbers from newPhone keep each test's user apart on the shared server.
 */
package com.xcy.zj;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.selverex.base.bean.ThirdAccountInfoBean;
import com.selverex.base.response.Response;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import app.api.params.SessionRequest;
import app.model.LoginApi;
import app.util.SpUtils;
import company.knowin.android.view.activity.AccountManagementActivity;
import company.knowin.android.view.activity.BindMajorAccountActivity;
import company.knowin.android.view.activity.ChangeMajorAccountActivity;
import company.knowin.android.view.activity.LoginActivity;
import company.knowin.android.view.activity.MainActivity;
import company.knowin.android.view.activity.VerifyMajorAccountActivity;
import lib.common.account.AuthManager;
import server.LocalServer;

import static com.xcy.zj.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login and session, and account security, from the launcher against the local server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static LocalServer server;
    /**
     * Counter added to the clock in newPhone, so two calls within the same microsecond still
     * differ.
     */
    private static int nextPhone = 0;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.get();
    }

    @Before
    public void signedOut() {
        AuthManager.getInstance().clearUserInfo();
    }

    @After
    public void noPlatformAccount() {
        UMShareAPI.setAccount(null, null);
    }

    /**
     * Gives an 11-digit number: with nanoTime/1000 of 123456789 and a counter of 0, the last seven
     * digits are 3456789, making 13913456789.
     */
    private static String newPhone() {
        return String.format("1391%07d", (System.nanoTime() / 1000 + nextPhone++) % 10_000_000);
    }

    /**
     * setText fires the field's TextWatchers just as typing would.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The Personal tab asks for a login; the login screen sends a code and logs in with it. */
    private static LoginActivity openLogin(MainActivity main) throws Exception {
        main.findViewById(R.id.main_personal_rbtn).performClick();
        // The tap must have started the login screen, or the assignment to LoginActivity fails
        // with a cast error.
        return Nav.next();
    }

    private static void requestCode(Activity a, int phoneId, int getCodeId, String phone) throws Exception {
        type(a, phoneId, phone);
        a.findViewById(getCodeId).performClick();
        // Waiting until the server holds a code for this phone makes sure the request reached it
        // before any code is typed.
        TestServer.await(() -> server.lastSmsCode(phone) != null);
    }

    private static void loginInApp(MainActivity main, String phone) throws Exception {
        LoginActivity login = openLogin(main);
        requestCode(login, R.id.login_phone_edt, R.id.login_getCode_tv, phone);
        type(login, R.id.login_code_edt, server.lastSmsCode(phone));
        login.findViewById(R.id.login_tv).performClick();
        // A finishing login screen is the sign that the login went through.
        TestServer.await(login::isFinishing);
    }

    @Test
    public void loginWithPhoneAndCode_opensPersonalTab_andSessionIsRestoredOnNextLaunch() throws Exception {
        String phone = newPhone();
        MainActivity main = Nav.main();
        loginInApp(main, phone);
        // The default "" makes a missing preference fail the next assertion instead of throwing on
        // null.
        String session = (String) SpUtils.getPreference(main, "session", "");
        assertFalse(session.isEmpty());
        assertEquals(session, AuthManager.getInstance().getSession());

        main.findViewById(R.id.main_personal_rbtn).performClick();
        TestServer.await(() -> main.findViewById(R.id.mine_userName_tv) != null);
        // The name is "用户" followed by the last four digits, so 13913456789 shows as 用户6789.
        assertEquals("用户" + phone.substring(7), text(main, R.id.mine_userName_tv));

        // next launch: MainActivity restores the saved session and the tab opens without a login
        AuthManager.getInstance().clearUserInfo();
        MainActivity again = Nav.main();
        TestServer.await(() -> AuthManager.getInstance().getUserInfo() != null);
        assertEquals(phone, AuthManager.getInstance().getUserInfo().getMobile());
        again.findViewById(R.id.main_personal_rbtn).performClick();
        TestServer.await(() -> again.findViewById(R.id.mine_userName_tv) != null);
        // No screen is waiting to start, so opening the tab asked for no login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void loginChecks_phoneFormat_emptyCode_wrongCode_forbiddenUser_thirdPartyUnavailable() throws Exception {
        MainActivity main = Nav.main();
        LoginActivity login = openLogin(main);

        type(login, R.id.login_phone_edt, "12345");
        login.findViewById(R.id.login_getCode_tv).performClick();
        assertEquals(login.getString(R.string.phone_tips), ShadowToast.getTextOfLatestToast());
        // The bad number never reached the server, as no code was stored for it.
        assertNull(server.lastSmsCode("12345"));
        assertFalse(login.findViewById(R.id.login_tv).isEnabled());

        String phone = newPhone();
        Thread.sleep(1100);  // the get-code button takes one tap a second
        requestCode(login, R.id.login_phone_edt, R.id.login_getCode_tv, phone);
        // Picks a code sure to be wrong: "111111" if the server sent "000000", otherwise "000000".
        type(login, R.id.login_code_edt, "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
        assertTrue(login.findViewById(R.id.login_tv).isEnabled());
        Thread.sleep(1100);  // the login button takes one tap a second
        login.findViewById(R.id.login_tv).performClick();
        TestServer.await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A wrong code leaves the login screen open for another try.
        assertFalse(login.isFinishing());

        // This number is expected to pass the code check yet be refused with the forbidden message
        // asserted below.
        requestCode(login, R.id.login_phone_edt, R.id.login_getCode_tv, "13800000006");
        type(login, R.id.login_code_edt, server.lastSmsCode("13800000006"));
        Thread.sleep(1100);
        login.findViewById(R.id.login_tv).performClick();
        TestServer.await(() -> login.getString(R.string.user_forbidden).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // isEmpty covers both null and "", so either form of no session passes.
        assertTrue(android.text.TextUtils.isEmpty(AuthManager.getInstance().getSession()));

        // No QQ package is installed in this run, so the tap stops at the not-installed toast.
        login.findViewById(R.id.login_qq_iv).performClick();
        assertEquals(login.getString(R.string.not_installed), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatLoginWithUnboundUid_bindsPhoneByCode_thenLogsIn_andNextTimeNeedsNoBinding() throws Exception {
        // The uid is built from the fresh phone, so no earlier run has bound it on the shared
        // server.
        String phone = newPhone(), uid = "wx-" + phone;
        UMShareAPI.setAccount(uid, "微信用户");
        MainActivity main = Nav.main();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.login_weChat_iv).performClick();
        BindMajorAccountActivity bind = Nav.next();  // the server answers 10013: no user has this uid

        requestCode(bind, R.id.bind_major_account_number_input, R.id.bind_major_account_code_get, phone);
        assertFalse(bind.findViewById(R.id.bind_major_account_commit).isEnabled());  // no code typed
        // Same wrong-code choice as in the login checks.
        type(bind, R.id.bind_major_account_code_input, "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
        bind.findViewById(R.id.bind_major_account_commit).performClick();
        awaitToast("验证码错误");
        assertFalse(bind.isFinishing());
        type(bind, R.id.bind_major_account_code_input, server.lastSmsCode(phone));
        bind.findViewById(R.id.bind_major_account_commit).performClick();
        TestServer.await(bind::isFinishing);
        deliver(login, bind);  // the login screen retries the login with the same uid
        TestServer.await(login::isFinishing);
        // The retried login signed in as the phone just bound.
        assertEquals(phone, AuthManager.getInstance().getUserInfo().getMobile());

        // signed out, the same WeChat account logs straight in
        AuthManager.getInstance().clearUserInfo();
        // openLogin works again here because the cleared session makes the Personal tab ask for a
        // login.
        LoginActivity again = openLogin(main);
        again.findViewById(R.id.login_weChat_iv).performClick();
        TestServer.await(again::isFinishing);
        assertEquals(phone, AuthManager.getInstance().getUserInfo().getMobile());
        // Nothing further was started, so no binding screen came up the second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** Settings -> account management, from the Personal tab. */
    private static AccountManagementActivity openAccountManagement(MainActivity main) throws Exception {
        main.findViewById(R.id.main_personal_rbtn).performClick();
        // The settings icon appears only once the Personal tab's content is in place, so the wait
        // comes before the click.
        TestServer.await(() -> main.findViewById(R.id.mine_set_iv) != null);
        main.findViewById(R.id.mine_set_iv).performClick();
        // The first screen started from the icon is settings, whose account row then opens account
        // management.
        Activity settings = Nav.next();
        settings.findViewById(R.id.settings_account_manager_rl).performClick();
        return Nav.next();
    }

    @Test
    public void loggedInElsewhere_showsRepeatLoginAlert_andClearsSession() throws Exception {
        String phone = newPhone();
        MainActivity main = Nav.main();
        loginInApp(main, phone);
        AccountManagementActivity account = openAccountManagement(main);
        Nav.loginAs(phone);  // the same user logs in on another device
        account.findViewById(R.id.account_management_change_major_account).performClick();
        VerifyMajorAccountActivity verify = Nav.next();
        // The dialog appears only after the server answers, so the test waits for it to exist and
        // be shown.
        TestServer.await(() -> verify.repeatLoginDialog != null && verify.repeatLoginDialog.isShowing());
        assertNull(AuthManager.getInstance().getSession());
        // The default "x" tells a missing key from an emptied one: "" proves the stored session
        // was overwritten with an empty value.
        assertEquals("", SpUtils.getPreference(verify, "session", "x"));

        verify.repeatLoginDialog.findViewById(R.id.repeat_login_confirm).performClick();
        // The confirm button sends the user on to the login screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void seeBoundPhone_verifyOldPhone_thenChangeToNewPhone() throws Exception {
        String phone = newPhone(), newPhone = newPhone();
        MainActivity main = Nav.main();
        loginInApp(main, phone);
        AccountManagementActivity account = openAccountManagement(main);
        // The bound phone appears masked, keeping the first three and last four digits:
        // 13913456789 becomes 139****6789.
        assertEquals(account.getString(R.string.account_major_tips, phone.substring(0, 3) + "****" + phone.substring(7)),
                text(account, R.id.account_management_user_phone));

        account.findViewById(R.id.account_management_change_major_account).performClick();
        VerifyMajorAccountActivity verify = Nav.next();
        // The tip names the old phone by its last four digits.
        assertEquals(verify.getString(R.string.phone_endNumber, phone.substring(7)), text(verify, R.id.verify_major_account_receive_tips));
        TestServer.await(() -> server.lastSmsCode(phone) != null);  // sent by itself on opening
        // Commit stays disabled until a code is typed.
        assertFalse(verify.findViewById(R.id.verify_major_account_commit).isEnabled());
        type(verify, R.id.verify_major_account_code_input, server.lastSmsCode(phone));
        assertTrue(verify.findViewById(R.id.verify_major_account_commit).isEnabled());
        verify.findViewById(R.id.verify_major_account_commit).performClick();

        ChangeMajorAccountActivity change = Nav.next();
        change.findViewById(R.id.change_major_account_commit).performClick();  // no code asked for yet
        assertEquals(change.getString(R.string.bind_new_account_change_tips), ShadowToast.getTextOfLatestToast());
        requestCode(change, R.id.change_major_account_number_input, R.id.change_major_account_code_get, newPhone);
        type(change, R.id.change_major_account_code_input, server.lastSmsCode(newPhone));
        change.findViewById(R.id.change_major_account_commit).performClick();
        // The finished change screen means the server accepted the new phone and code.
        TestServer.await(change::isFinishing);
        // The account screen already shows the new phone without being reopened.
        assertEquals(account.getString(R.string.account_major_tips, newPhone.substring(0, 3) + "****" + newPhone.substring(7)),
                text(account, R.id.account_management_user_phone));

        // a later read from the server: the next launch restores the session and loads the new phone
        AuthManager.getInstance().clearUserInfo();
        Nav.main();
        TestServer.await(() -> AuthManager.getInstance().getUserInfo() != null);
        // Passes only if the server itself stored the change, since the user was cleared and
        // loaded again.
        assertEquals(newPhone, AuthManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void unbindThirdAccount_bindingNeedsThePlatformAccount_thenBindQq() throws Exception {
        String phone = newPhone();
        MainActivity main = Nav.main();
        loginInApp(main, phone);
        // the account already has a WeChat binding on the server
        AuthManager auth = AuthManager.getInstance();
        // User info arriving means the session is set, which bindOnServer needs.
        TestServer.await(() -> auth.getUserInfo() != null);
        bindOnServer(auth.getSession(), "wx-" + phone);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm with Robolectric's package manager, so the
        // WeChat installed check answers true and the WeChat row is offered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        AccountManagementActivity account = openAccountManagement(main);
        // The row reads unbind once the account screen has fetched the existing WeChat binding.
        TestServer.await(() -> account.getString(R.string.unbind).equals(text(account, R.id.account_management_wechat_bind)));
        assertEquals(account.getString(R.string.bind), text(account, R.id.account_management_qq_bind));

        account.findViewById(R.id.account_management_qq_bind).performClick();  // QQ is not installed
        assertEquals(account.getString(R.string.not_installed), ShadowToast.getTextOfLatestToast());

        account.findViewById(R.id.account_management_wechat_bind).performClick();
        // The unbind tap asks for confirmation first; the dialog is already showing right after
        // the click.
        assertTrue(account.confirmDialog.isShowing());
        account.confirmDialog.findViewById(R.id.confirm_dialog_confirm).performClick();
        TestServer.await(() -> account.getString(R.string.bind).equals(text(account, R.id.account_management_wechat_bind)));
        assertEquals(account.getString(R.string.account_management_unbind_third_account_success), ShadowToast.getTextOfLatestToast());

        // binding again needs the platform's sign-in, which the stand-in reports unavailable
        account.findViewById(R.id.account_management_wechat_bind).performClick();
        assertEquals(account.getString(R.string.not_installed), ShadowToast.getTextOfLatestToast());

        // with QQ installed and a QQ account handed to the sign-in stand-in, 绑定 binds it
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing the QQ package too lets the QQ row pass the installed check this time.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        UMShareAPI.setAccount("qq-" + phone, "QQ用户");
        account.findViewById(R.id.account_management_qq_bind).performClick();
        TestServer.await(() -> account.getString(R.string.unbind).equals(text(account, R.id.account_management_qq_bind)));
        assertEquals(account.getString(R.string.account_management_bind_third_account_success), ShadowToast.getTextOfLatestToast());

        // a later read: the bound accounts the server lists for this user
        NetworkTest.Result<Response<List<ThirdAccountInfoBean>>> listed = new NetworkTest.Result<>();
        // Reads the list straight from the server through LoginApi, with the Result object as the
        // callback whose done flag the wait polls.
        new LoginApi().getThirdAccounts("/user_account/query_third_account.out", new SessionRequest(auth.getSession()), listed);
        TestServer.await(() -> listed.done);
        assertEquals("0000", listed.success.code);
        // Exactly one binding remains: the WeChat one was removed and the QQ one added.
        assertEquals(1, listed.success.data.size());
        assertEquals(AccountManagementActivity.BIND_TYPE_QQ, (int) listed.success.data.get(0).getAccountType());
        assertEquals("qq-" + phone, listed.success.data.get(0).getThirdAccount());
    }

    /**
     * Binds a third account for the session straight on the server with a raw HTTP call, so the
     * app first sees the binding when it loads the account screen.
     */
    private static void bindOnServer(String session, String thirdAccount) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(server.baseUrl() + "user_account/process_third_account.out").openConnection();
        // setDoOutput turns the request into a POST carrying the body written next.
        c.setDoOutput(true);
        // The JSON is built by joining strings, so the session and the account must contain no
        // quote or backslash.
        c.getOutputStream().write(("{\"session\":\"" + session + "\",\"thirdAccount\":\"" + thirdAccount
                + "\",\"accountType\":2,\"type\":1}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Passes only if the reply contains "0000" as a quoted value.
        assertTrue(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("\"0000\""));
    }
}
