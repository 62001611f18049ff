// Stand-in for the Egret engine's native Android runtime (a whole game engine, not rebuilt here).
// It keeps the external interfaces that the app sets, runs one when the game script calls it
// (callFromGame), and writes what the game receives to the log.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {

    public interface INativeInterface {
        void callback(String message);
    }

    private static final String TAG = "EgretNativeAndroid";
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativeInterface> interfaces = new HashMap<>();

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public void initialize(String gameUrl) {
        Log.i(TAG, "initialize " + gameUrl);
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /** What the game script receives from Android. */
    public void callExternalInterface(String name, String message) {
        // Only logs here, whereas the Egret runtime hands the message to the game script's
        // listener of that name.
        Log.i(TAG, name + ": " + message);
    }

    /** The game script's own call of an external interface. */
    public void callFromGame(String name, String message) {
        interfaces.get(name).callback(message);
    }

    public void exitGame() {
        Log.i(TAG, "exitGame");
    }
}
