/*
 * Bridges the Lua scripts and Android. onCreate stores the activity and a fresh AudioCenterHelper
 * in statics, and every static method below forwards to one of them, so none may be called before
 * onCreate has run.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's activity. Hands events to the game's scripts and gives them the voice helper through
 * static methods, the only kind the Lua bridge calls.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate; runFireEvent dereferences it, so calling that earlier throws
     * NullPointerException.
     */
    private static AppActivity instance;
    /**
     * Package-private so tests in this package can reach the helper's state; replaced on every
     * onCreate.
     */
    static AudioCenterHelper audioCenterHelper;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        audioCenterHelper = new AudioCenterHelper();
    }

    /** Calls the Lua global function named by key with msg, on the GL thread. */
    public static void runFireEvent(final String key, final String msg) {
        // key and msg are final so this anonymous Runnable can capture them.
        instance.runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(key, msg);
            }
        });
    }

    public static void setDir(String dir) {
        audioCenterHelper.setDir(dir);
    }

    public static void setRecorderId(int newId) {
        audioCenterHelper.setRecorderId(newId);
    }

    public static void startAudioRecorder() {
        audioCenterHelper.startAudioRecorder();
    }

    /**
     * The tests show "Null" returned as text, not null, when no usable recording exists.
     */
    public static String stopAudioRecorder() {
        return audioCenterHelper.stopAudioRecorder();
    }

    public static void playAudioRecorder(String pathUrl) {
        audioCenterHelper.playAudioRecorder(pathUrl);
    }

    public static void stopAudioPlayer() {
        audioCenterHelper.stopAudioPlayer();
    }
}
