/*
 * Exercises AppActivity's static bridge under Robolectric's shadow MediaRecorder and MediaPlayer.
 * startApp launches whatever the manifest's launcher intent names, so the first test also checks
 * that the app opens with AppActivity. Recorder tests reach the helper's private VoAAC by
 * reflection; the player test reads its mMediaPlayer field directly.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the activity that the manifest's launcher intent resolves to, as Android does. */
    public static Activity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Returns null if no launcher activity is declared, in which case the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so onCreate has set AppActivity's statics before
        // this returns.
        return Robolectric.buildActivity(type, launch).setup().get();
    }

    @Test
    public void launcherStartsAppActivity() throws Exception {
        assertTrue(startApp() instanceof AppActivity);
    }

    @Test
    public void recordsAacIntoDirNamedById() throws Exception {
        startApp();
        String dir = folder.getRoot().getPath();
        AppActivity.setDir(dir);
        AppActivity.setRecorderId(7);
        AppActivity.startAudioRecorder();
        // The name must match the helper's private field exactly, or getField throws.
        VoAAC voAAC = ReflectionHelpers.getField(AppActivity.audioCenterHelper, "mVoAcc");
        ShadowMediaRecorder recorder = shadowOf(voAAC.mRecorder);
        // The file is dir/id.aac, so id 7 gives dir + "/7.aac"; the helper fixes AAC at 44100 Hz.
        assertEquals(dir + "/7.aac", recorder.getOutputPath());
        assertEquals(MediaRecorder.AudioEncoder.AAC, recorder.getAudioEncoder());
        assertEquals(44100, recorder.getAudioSamplingRate());
        // Waits two seconds so the recording is long enough; the next test shows that a stop right
        // after start gives "Null".
        Thread.sleep(2000);
        assertEquals(dir + "/7.aac", AppActivity.stopAudioRecorder());
    }

    @Test
    public void recorderGivesNullWithoutDirRecordingOrLength() throws Exception {
        startApp();
        // "Null" comes back in three cases: no dir set, dir set but nothing recorded, and a stop
        // straight after start.
        assertEquals("Null", AppActivity.stopAudioRecorder());
        AppActivity.setDir(folder.getRoot().getPath());
        AppActivity.setRecorderId(1);
        assertEquals("Null", AppActivity.stopAudioRecorder());
        AppActivity.startAudioRecorder();
        assertEquals("Null", AppActivity.stopAudioRecorder());
    }

    @Test
    public void playsAndStopsAPathReleasingEachPlayer() throws Exception {
        startApp();
        String path = "/voice/7.aac";
        // Registers 3000 ms of media with no preparation delay for the path, so the shadow player
        // can play it without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AppActivity.playAudioRecorder(path);
        MediaPlayer first = AppActivity.audioCenterHelper.mMediaPlayer;
        AppActivity.playAudioRecorder(path);
        // Runs the queued main-looper work, so the second player reaches the playing state.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = AppActivity.audioCenterHelper.mMediaPlayer;
        // Playing again released the first player; END is the shadow's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(player.isPlaying());
        AppActivity.stopAudioPlayer();
        // stopAudioPlayer releases the current player as well.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
