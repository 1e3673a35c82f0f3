/*
 * Wraps one MediaRecorder session: sampleRateInHz sets the rate, start() builds, configures and
 * starts a new recorder, and stop() ends and frees it.
 */
package org.cocos2dx.lua;

import android.media.MediaRecorder;

/**
 * Records the microphone as AAC into the file at path, from start() to stop().
 */
public class VoAAC {
    private final String path;
    private int sampleRateInHz;
    /**
     * Package-private so tests can reach it; null until start(), so stop() needs a prior start().
     */
    MediaRecorder mRecorder;

    public VoAAC(String path) {
        this.path = path;
    }

    /**
     * Only read in start(), so it must be set before that call.
     */
    public void sampleRateInHz(int sampleRateInHz) {
        this.sampleRateInHz = sampleRateInHz;
    }

    public void start() throws Exception {
        // The setters follow the order MediaRecorder requires: source, format, encoder and output
        // file, then prepare() before start().
        this.mRecorder = new MediaRecorder();
        this.mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        this.mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        this.mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        this.mRecorder.setAudioSamplingRate(this.sampleRateInHz);
        this.mRecorder.setOutputFile(this.path);
        this.mRecorder.prepare();
        this.mRecorder.start();
    }

    public void stop() {
        try {
            this.mRecorder.stop();
        } finally {
            this.mRecorder.release();
        }
    }
}
