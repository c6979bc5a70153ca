/*
 * Holds the AudioRecord params and the encoder settings, and derives the capture buffer size from
 * the sample rate at construction.
 */
package com.selvalio.ulive.internal.audio;

/**
 * Audio config for capture and encoding.
 */
public final class AudioConfig {
    public AudioParams params;
    public int bufferBytes;
    public int bitrate;
    public int frameSize;
    public int channelCount;
    public int sampleRateHint;

    public AudioConfig(AudioParams params, int bitrate, int channelCount, int sampleRateHint) {
        this.params = params;
        this.bitrate = bitrate;
        this.channelCount = channelCount;
        this.sampleRateHint = sampleRateHint;
        this.bufferBytes = computeBufferSize();
    }

    public final int computeBufferSize() {
        // frameSize is a tenth of a second of samples, and bufferBytes doubles it for two bytes
        // per sample. At 44100 Hz, frameSize is 4410 and bufferBytes 8820. Only params.sampleRate
        // enters the result.
        frameSize = params.sampleRate / 10;
        bufferBytes = frameSize << 1;
        return bufferBytes;
    }
}
