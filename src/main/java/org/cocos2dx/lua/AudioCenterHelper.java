/*
 * Records voice clips to an .aac file through VoAAC and plays files back through MediaPlayer. The
 * expected order is setDir, setRecorderId, startAudioRecorder, then stopAudioRecorder.
 * stopAudioRecorder returns the file path, or the literal string "Null" when there is no path, no
 * recording, an error, or a clip too short. Playback keeps at most one MediaPlayer and releases
 * the previous one before each new play.
 */
package org.cocos2dx.lua;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

public class AudioCenterHelper {
    int startSecond;
    String recordUrl;
    int stopSecond;
    MediaRecorder mRecorder = null;
    MediaPlayer mMediaPlayer = null;
    private VoAAC mVoAcc = null;
    private int mDefaultSampleRateInHz = 44100;

    public void setDir(String dir) {
        this.recordUrl = dir;
        Log.w("ss", this.recordUrl);
    }

    public void setRecorderId(int newId) {
        // This appends to the current path, so setDir must come first each time; dir "/x" with id
        // 7 gives "/x/7.aac".
        this.recordUrl += "/" + newId + ".aac";
    }

    public void startAudioRecorder() {
        try {
            Log.w("Recorder:start", "开始录制");
            this.mVoAcc = new VoAAC(this.recordUrl);
            this.mVoAcc.sampleRateInHz(this.mDefaultSampleRateInHz);
            this.mVoAcc.start();
            // Whole seconds since the epoch, compared with stopSecond when recording stops.
            this.startSecond = (int) (System.currentTimeMillis() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String stopAudioRecorder() {
        if (this.recordUrl == null || this.recordUrl.isEmpty()) {
            return "Null";
        }
        Log.w("recordUrl", this.recordUrl);
        Log.w("Recorder:stop", "停止录制");
        if (this.mVoAcc == null) {
            return "Null";
        }
        try {
            this.mVoAcc.stop();
            // Clearing the recorder makes a second stop call return "Null".
            this.mVoAcc = null;
            this.stopSecond = (int) (System.currentTimeMillis() / 1000);
            // Both times are truncated to seconds, so a start at 10.9 s and a stop at 12.0 s give
            // 12 - 10 = 2 and keep the clip, although only 1.1 s passed.
            if (this.stopSecond - this.startSecond > 1) {
                Log.w("Recorder:stop", this.recordUrl);
                return this.recordUrl;
            }
            Log.w("Recorder", "时间太短");
            return "Null";
        } catch (Exception e) {
            e.printStackTrace();
            return "Null";
        }
    }

    public void playAudioRecorder(String pathUrl) {
        try {
            Log.w("Recorder:play", pathUrl);
            if (this.mMediaPlayer != null) {
                this.mMediaPlayer.release();
            }
            this.mMediaPlayer = new MediaPlayer();
            this.mMediaPlayer.setDataSource(pathUrl);
            this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Playback begins in onPrepared once asynchronous preparation finishes, not when this
            // method returns.
            this.mMediaPlayer.prepareAsync();
            this.mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if no player exists; clearing the field lets the next play call create a fresh
     * player.
     */
    public void stopAudioPlayer() {
        try {
            if (this.mMediaPlayer != null) {
                this.mMediaPlayer.stop();
                this.mMediaPlayer.release();
                this.mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
