/*
 * Tests the whole path from game call through MainActivity and the BaseSDK subclass to
 * QuickGameManager and back. Results are read from toasts and from two log tags:
 * EgretNativeAndroid holds what the game received, and QuickGameManager holds what the SDK was
 * given. Each test starts a fresh activity and calls init first. Afterwards it resets the shared
 * QuickGameManager instance, so one test's login state or paid flag does not carry over to the
 * next.
 */
package com.torrora.outksdk.test;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torrora.android.sdk.QuickGameManager;

import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    /**
     * Variants are made with String.replace. For example, replacing "'12'" with "'0'" changes only
     * the level, because no other value is 12.
     */
    private static final String ROLE = "{'logType':'levelup','accountId':'r1','roleName':'Hero','level':'12',"
            + "'serverId':'s1','serverName':'S1','vipLevel':'2'}";
    private static final String ORDER = "{'data':{'goodsname':'gems','cpOrderId':'cp1','goods_id':'5','ProductID':'p60',"
            + "'ProductPrice':'0.99','playerId':'r1','playerName':'Hero','level':'12','serverId':'s1'}}";
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running init here means every test sees initSuccess already sent and the SDK callback
        // already stored.
        call("init", "");
    }

    @After
    public void unpaid() {
        // State 1 means success, per the field's documentation.
        QuickGameManager.getInstance().loginState = 1;
        QuickGameManager.getInstance().paid = false;
    }

    private void call(String name, String message) {
        activity.nativeAndroid.callFromGame(name, message);
    }

    private static String log(String tag) {
        // Joins every message under the tag since the test started, so counts include lines from
        // earlier calls in the same test.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private static String game() {
        return log("EgretNativeAndroid");
    }

    private static String sdk() {
        return log("QuickGameManager");
    }

    private static int count(String text, String part) {
        // The limit -1 keeps trailing empty strings, so a match at the very end still counts. For
        // example, "login a login " split on "login " gives ["", "a ", ""], which is 3 parts and 2
        // matches. The part is a regular expression.
        return text.split(part, -1).length - 1;
    }

    @Test
    public void startShowsEngineViewWithExtraViewOver() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's root layout must be the only content, with extraView inside it rather than
        // beside it.
        assertSame(activity.nativeAndroid.getRootFrameLayout(), content.getChildAt(0));
        assertSame(content.getChildAt(0), MainActivity.extraView.getParent());
        assertEquals(View.VISIBLE, MainActivity.extraView.getVisibility());
    }

    @Test
    public void initTellsGamePartnerId() {
        assertTrue(game().contains("initSuccess: 100001"));
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginReachesGameOnceAndHidesExtraView() {
        call("login", "");
        assertEquals(1, count(game(), "loginSuccess: "));
        // (?s) lets the dot cross the newlines of the joined log. The message must hold four
        // fields separated by the literal "[hy]", the last two being guest and true.
        assertTrue(game().matches("(?s).*loginSuccess: [^\\[]+\\[hy][^\\[]+\\[hy]guest\\[hy]true.*"));
        assertEquals(View.GONE, MainActivity.extraView.getVisibility());
    }

    @Test
    public void loginCancelOrFailureTellsGameNothing() {
        // State 2 means cancel. Cancel is expected to hide extraView as well, yet no loginSuccess
        // may reach the game after either cancel or failure (state 3).
        QuickGameManager.getInstance().loginState = 2;
        call("login", "");
        assertEquals("登录取消", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, MainActivity.extraView.getVisibility());
        QuickGameManager.getInstance().loginState = 3;
        call("login", "");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(game().contains("loginSuccess"));
    }

    @Test
    public void logoutShowsExtraViewAndTellsGame() {
        call("login", "");
        call("loginOut", "");
        assertEquals(View.VISIBLE, MainActivity.extraView.getVisibility());
        assertTrue(game().contains("sdkLoginOut: 100001"));
    }

    @Test
    public void switchLoginTellsGameAndNextLoginBringsNewUser() {
        call("login", "");
        call("switchLogin", "");
        assertTrue(game().contains("sdkLoginOut: 100001"));
        call("login", "");
        // The trailing space keeps "logout" from counting, so this proves that two real logins
        // reached the SDK.
        assertEquals(2, count(sdk(), "login "));
        assertEquals(2, count(game(), "loginSuccess: "));
    }

    @Test
    public void roleReportSubmitsRole() {
        call("sendRoleInfo", ROLE);
        assertTrue(sdk().contains("submitRoleInfo role id=r1 name=Hero level=12 serverId=s1 serverName=S1 vip=2"));
    }

    @Test
    public void roleCreateAtLevelZeroOrOneAndOtherTypesAreNotSubmitted() {
        call("sendRoleInfo", ROLE.replace("levelup", "roleCreate").replace("'12'", "'0'"));
        call("sendRoleInfo", ROLE.replace("levelup", "roleCreate").replace("'12'", "'1'"));
        call("sendRoleInfo", ROLE.replace("levelup", "chat"));
        assertEquals(0, count(sdk(), "submitRoleInfo"));
        call("sendRoleInfo", ROLE.replace("levelup", "roleCreate").replace("'12'", "'2'"));
        assertEquals(1, count(sdk(), "submitRoleInfo"));
    }

    @Test
    public void payOpensOrderAndUnpaidFails() {
        call("pay", ORDER);
        // The price string "0.99" is parsed to a double, with one item and currency USD.
        assertTrue(sdk().contains("logInitiateCheckoutEvent gems p60 1 USD 0.99"));
        // ProductID p60 becomes goodsId, while goods_id 5 travels at the end of extras.
        assertTrue(sdk().contains("order subject=gems cpOrderId=cp1 extras=18468475017052147218712022346788,5 "
                + "goodsId=p60 amount=0.99 USD sku=inapp"));
        // The role for pay is built from the order's playerId, playerName and level fields.
        assertTrue(sdk().contains("role id=r1 name=Hero level=12"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidLogsPurchaseAndBadOrdersThrow() {
        QuickGameManager.getInstance().paid = true;
        call("pay", ORDER);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sdk().contains("logPurchaseEvent p60 USD 0.99"));
        assertTrue(sdk().contains("logFbPurchase 0.99 USD"));
        // Both bad orders must throw out of callFromGame before QuickGameManager.pay logs
        // anything, which is why only one "pay " line is counted below.
        assertThrows(RuntimeException.class, () -> call("pay", ORDER.replace("'cpOrderId':'cp1',", "")));
        assertThrows(NumberFormatException.class, () -> call("pay", ORDER.replace("0.99", "abc")));
        assertEquals(1, count(sdk(), "pay "));
    }

    @Test
    public void shareToastsSuccess() {
        call("sendRoleShare", "");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyIsConsumed() {
        // dispatchKeyEvent returns true only if onKeyDown consumed the down event, meaning
        // exitGame returned true.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void activityResultReachesSdk() {
        // Activity.RESULT_OK is -1, which is why the log expects "7 -1".
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        assertTrue(sdk().contains("onActivityResult 7 -1"));
    }
}
