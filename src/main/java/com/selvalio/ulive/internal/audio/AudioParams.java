package com.selvalio.ulive.internal.audio;

/**
 * Audio params for AudioRecord.
 */
public final class AudioParams {
    /**
     * 音频源
     */
    public int audioSource;
    /**
     * Audio sample rate.
     */
    public int sampleRate;
    /**
     * Audio channel config. such as AudioFormat.CHANNEL_IN_MONO.
     */
    public int channelConfig;
    /**
     * Audio data format.
     */
    public int audioFormat;

    /**
     * The argument order differs from the assignment order; callers must pass the source first and
     * the sample rate second.
     */
    public AudioParams(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        this.audioSource = audioSource;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
    }
}
