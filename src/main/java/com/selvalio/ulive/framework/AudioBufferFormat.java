package com.selvalio.ulive.framework;

public class AudioBufferFormat {
    public int format;
    public int sampleRate;
    public int channels;

    public AudioBufferFormat(int format, int sampleRate, int channels) {
        this.format = format;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }
}
