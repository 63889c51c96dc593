// Stand-in for the Unity engine's UnityPlayer: a message meant for the game is written to the Android log.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Unity delivers this to the named method on the named GameObject; here it only logs.
     */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("UnityPlayer", gameObject + " " + method + " " + arg);
    }
}
