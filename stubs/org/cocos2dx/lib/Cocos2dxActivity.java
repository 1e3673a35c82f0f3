// Stand-in for the cocos2d-x engine's activity, which can't be had here: it has no GL thread, so
// runOnGLThread runs the task on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * The engine queues these tasks to its GL view instead.
 */
public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
