/*
 * Stand-in for the cocos2d-x engine's Lua bridge (the engine is the host and is not rebuilt here):
 * no Lua runs, so each call logs the Lua function id and value that reached the game.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "call " + luaFunctionId + " " + value);
        // A fixed 0 here; in cocos2d-x the value comes back from the called Lua function.
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.i(TAG, "release " + luaFunctionId);
        return 0;
    }
}
