/*
 * Robolectric tests of account flows against a stub backend started on the port taken from the
 * app's server_url, so the app's HTTP calls reach it. They cover phone login with a code, the me
 * tab's logout and VIP link, the login form's checks in order, a refused QQ login, VIP plans with
 * unpaid payments, and the VIP page's prompts. Asynchronous steps go through waitFor, which pumps
 * the main looper, and fixed logins come from AppTest.login.
 */
package com.yc.phototopdf;

import static com.yc.phototopdf.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.yc.basis.dialog.VipKeepDialog;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.SPUtils;
import com.yc.phototopdf.dialog.LoginDialog;
import com.yc.phototopdf.ui.LoginActivity;
import com.yc.phototopdf.ui.MainActivity;
import com.yc.phototopdf.ui.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Its last four digits reappear in the name the first test expects after login, 用户1234.
     */
    private static final String PHONE = "13800001234";
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // A fresh backend per test on the same port; stopBackend runs even after a failure, so the
        // next test can bind again.
        server = new BackendServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void toastIs(String text) throws Exception {
        // Toasts from worker threads arrive through the main looper, so the check polls instead of
        // reading once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneLoginThroughTheBackendShowsTheUser() throws Exception {
        // setup runs create, start and resume; the controller is kept so the activity can be
        // paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tv_main_me).performClick();
        main.findViewById(R.id.tv_me_login).performClick();
        // The me tab's login click opens a dialog, and its iv_login_sj button starts
        // LoginActivity, which is then built from the recorded intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_login_sj).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        login.findViewById(R.id.tv_login_send).performClick();
        toastIs("发送成功");
        // Send stays disabled after a successful request; the code is then read back from the
        // stub, so no SMS is needed.
        assertFalse(login.findViewById(R.id.tv_login_send).isEnabled());
        ((EditText) login.findViewById(R.id.et_login_yzm)).setText(server.codeFor(PHONE));
        // Ticks the agreement; without it the login click is refused.
        login.findViewById(R.id.tv_login_xy).performClick();
        login.findViewById(R.id.tv_login_dl).performClick();
        // Login finishes only once the backend's answer has come back, so the test waits for
        // finish.
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.isLogin());
        // Pausing and resuming makes the me fragment resume again and reload the stored user.
        controller.pause().resume();
        assertEquals("用户1234", text(main.getWindow().getDecorView(), R.id.tv_me_name));
        assertEquals("退出登录", text(main.getWindow().getDecorView(), R.id.tv_me_login));
    }

    @Test
    public void meTabLogsOutAndOpensVip() {
        AppTest.login("");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tv_main_me).performClick();
        View me = main.getWindow().getDecorView();
        assertEquals("测试用户", text(me, R.id.tv_me_name));
        assertFalse(me.findViewById(R.id.iv_me_ad).isSelected());
        me.findViewById(R.id.tv_me_vip).performClick();
        // Only the started intent is checked; Robolectric does not launch the next activity by
        // itself.
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The same view logs out when a user is logged in, with no dialog in between, so the texts
        // change at once.
        me.findViewById(R.id.tv_me_login).performClick();
        assertFalse(SPUtils.isLogin());
        assertEquals("未登录", text(me, R.id.tv_me_name));
        assertEquals("登录", text(me, R.id.tv_me_login));
    }

    @Test
    public void loginChecksPhoneThenCodeThenAgreement() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View dl = login.findViewById(R.id.tv_login_dl);
        // Each click stops at the first failing check, so filling one field at a time moves the
        // toast to the next message.
        dl.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        dl.performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_yzm)).setText("123456");
        dl.performClick();
        assertEquals("请先阅读和同意协议", ShadowToast.getTextOfLatestToast());
        // The second clickable span in the agreement text starts a view of server_url plus
        // zc.html.
        TextView xy = login.findViewById(R.id.tv_login_xy);
        ((Spanned) xy.getText()).getSpans(0, xy.length(), ClickableSpan.class)[1].onClick(xy);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse(login.getString(R.string.server_url) + "zc.html"), page.getData());
    }

    @Test
    public void qqLoginIsRefused() throws Exception {
        // Without a login the VIP page opens the login dialog, and its QQ button fails at once.
        Robolectric.setupActivity(VipActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_login_qq).performClick();
        toastIs("登录失败");
        assertFalse(SPUtils.isLogin());
    }

    @Test
    public void vipPlansFromTheBackendAndPaymentsAnsweredUnpaid() throws Exception {
        BaseHttpListener done = new BaseHttpListener() {
            @Override
            public void success(Object data) {
            }

            @Override
            public void error(String error) {
            }
        };
        // Logs in through HttpCommon without the UI; the listener ignores results, and the test
        // polls the stub's code and the stored token instead.
        HttpCommon.sms(PHONE, done);
        waitFor(() -> server.codeFor(PHONE) != null);
        HttpCommon.mobileLogin(PHONE, server.codeFor(PHONE), done);
        waitFor(SPUtils::isLogin);
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        // Read before the plans load: logged in but with no plan.
        assertEquals("您还不是会员", text(vip.getWindow().getDecorView(), R.id.tv_vip_time));
        GridView grid = vip.findViewById(R.id.gv_vip);
        // The stub serves three plans; the test waits until all three items and the Alipay row are
        // shown.
        waitFor(() -> grid.getChildCount() == 3 && vip.findViewById(R.id.fl_vip_zfb).getVisibility() == View.VISIBLE);
        // The second plan costs 68, and the third shows its iv_vip_tj mark.
        assertEquals("¥68", text(grid.getChildAt(1), R.id.tv_vip_item_zfb));
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.iv_vip_tj).getVisibility());
        // Selecting plan 1 copies its price into the Alipay button text.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("支付宝支付 ¥68", text(vip.getWindow().getDecorView(), R.id.tv_vip_zfb));
        vip.findViewById(R.id.fl_vip_zfb).performClick();
        // Neither payment is completed under the test, and both end in the same failure toast.
        toastIs("支付失败");
        // Reset so the second wait cannot pass on the first toast.
        ShadowToast.reset();
        vip.findViewById(R.id.fl_vip_wx).performClick();
        toastIs("支付失败");
        // Failed payments leave the stored user without a plan.
        assertFalse(SPUtils.isVip());
    }

    @Test
    public void vipPageAsksLoginAndKeepsNonVipOnBack() {
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        // With no login the VIP page shows the login dialog on start.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // Once logged in without a plan, back shows VipKeepDialog and the page stays until its ok
        // button is pressed.
        AppTest.login("");
        vip.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipKeepDialog);
        assertFalse(vip.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(vip.isFinishing());

        // vipId "1" with time 0 counts as VIP without expiry under SPUtils.isVip, shows 永久会员, and
        // the back button then finishes at once.
        AppTest.login("1");
        VipActivity asVip = Robolectric.setupActivity(VipActivity.class);
        assertEquals("永久会员", text(asVip.getWindow().getDecorView(), R.id.tv_vip_time));
        asVip.findViewById(R.id.tv_title_back).performClick();
        assertTrue(asVip.isFinishing());
    }
}
