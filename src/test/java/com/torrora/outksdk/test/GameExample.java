/*
 * Runs a scripted session instead of checking results. The game's calls are made in order, and
 * after each one it prints the newest toast and whatever the game received since the previous
 * call. toasts and received count what has already been printed, so each call shows only its own
 * output.
 */
package com.torrora.outksdk.test;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * 启动示例: Robolectric作为宿主启动MainActivity, 再像游戏脚本那样调用各接口,
 * 打印每次的提示和游戏收到的消息. Run: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    private MainActivity activity;
    private int toasts;
    private int received;

    @Test
    public void play() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sets the baseline after setup, so lines logged while starting, such as initialize, are
        // not printed as replies.
        received = ShadowLog.getLogsForTag("EgretNativeAndroid").size();
        call("init", "");
        call("login", "");
        call("sendRoleInfo", "{'logType':'levelup','accountId':'r1','roleName':'Hero','level':'12','serverId':'s1',"
                + "'serverName':'Server 1','vipLevel':'2'}");
        call("pay", "{'data':{'goodsname':'60 gems','cpOrderId':'cp1','goods_id':'5','ProductID':'gems60',"
                + "'ProductPrice':'0.99','playerId':'r1','playerName':'Hero','level':'12','serverId':'s1'}}");
        call("sendRoleShare", "");
        call("loginOut", "");
    }

    private void call(String name, String message) {
        System.out.println("game calls " + name + " " + message);
        activity.nativeAndroid.callFromGame(name, message);
        // Only the latest toast text is printed, so if one call shows two toasts only the second
        // appears.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EgretNativeAndroid");
        // Prints from the first unseen line onward, which relies on the tag's log only growing
        // during the test.
        for (ShadowLog.LogItem item : logs.subList(received, logs.size())) {
            System.out.println("  game receives " + item.msg);
        }
        received = logs.size();
    }
}
