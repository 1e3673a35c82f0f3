// Stand-in for the cocos2d-x engine's Lua bridge, which can't be had here: it logs the call that
// would reach the game's scripts.
package org.cocos2dx.lib;

import android.util.Log;

/**
 * The engine's version calls natively into Lua.
 */
public class Cocos2dxLuaJavaBridge {
    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + "(" + value + ")");
    }
}
