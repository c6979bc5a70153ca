/*
 * Holds the audio capture settings for a stream as a mutable, fluent object. Each setter assigns
 * one field and returns the same instance, so calls can be chained. The sample rate, channel,
 * format and source setters throw IllegalArgumentException for values outside their fixed sets,
 * and they check before they assign. Bitrate and buffer queue count are stored unchecked. The
 * static helper runs the fixed sample-rate table through a device check to report which rates a
 * given source, channel and format combination accepts.
 */
package com.selvalio.ulive;

import com.selvalio.ucommon.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UAudioProfile {
    public static final int SAMPLE_RATE_8000_HZ  = 8000;
    public static final int SAMPLE_RATE_11025_HZ = 11025;
    public static final int SAMPLE_RATE_16000_HZ = 16000;
    public static final int SAMPLE_RATE_22050_HZ = 22050;
    public static final int SAMPLE_RATE_32000_HZ = 32000;
    public static final int SAMPLE_RATE_44100_HZ = 44100;
    public static final int SAMPLE_RATE_48000_HZ = 48000;

    public static final int CHANNEL_IN_MONO   = 1;
    public static final int CHANNEL_IN_STEREO = 2;

    public static final int FORMAT_PCM_16BIT = 0x2;

    public static final int AUDIO_BITRATE_NORMAL = 128;

    public static final int AUDIO_SOURCE_DEFAULT = 0;
    public static final int AUDIO_SOURCE_MIC     = 1;

    /**
     * Fixed table of accepted sample rates in ascending order. samplerate() uses it for
     * validation, and getSupportSampleRates() uses it as its candidate list, so both see the same
     * set.
     */
    private static int[] SUPPORTED_SAMPLE_RATES = {
            SAMPLE_RATE_8000_HZ, SAMPLE_RATE_11025_HZ, SAMPLE_RATE_16000_HZ, SAMPLE_RATE_22050_HZ,
            SAMPLE_RATE_32000_HZ, SAMPLE_RATE_44100_HZ, SAMPLE_RATE_48000_HZ
    };

    /**
     * The defaults are stereo 16-bit PCM at 44100 Hz from the microphone at the normal bitrate, so
     * a profile made with the no-arg constructor already holds values every validating setter
     * would accept.
     */
    private int channels = CHANNEL_IN_STEREO;
    private int samplerate = SAMPLE_RATE_44100_HZ;
    private int bitrate = AUDIO_BITRATE_NORMAL;
    /**
     * Stored as given, with no range check, so zero or negative counts are passed on to whatever
     * reads getBufferQueueNums().
     */
    private int bufferQueueNums = 10;
    private int format = FORMAT_PCM_16BIT;
    private int source = AUDIO_SOURCE_MIC;

    public UAudioProfile() {
    }


    public UAudioProfile bitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    /**
     * Linear search of the supported table. For example, 44100 matches and is stored. 44000
     * matches nothing and throws, with the full list in the message, and the previous rate stays
     * in place.
     */
    public UAudioProfile samplerate(int samplerate) {
        boolean isFound = false;
        for (int sample : SUPPORTED_SAMPLE_RATES) {
            if (sample == samplerate) {
                isFound = true;
                break;
            }
        }
        if (!isFound) {
            throw new IllegalArgumentException(samplerate + " Audio samplerate is invalidate & support samplerates:" + Arrays.toString(UAudioProfile.SUPPORTED_SAMPLE_RATES));
        }
        this.samplerate = samplerate;
        return this;
    }


    /**
     * Only 1 (mono) or 2 (stereo) is accepted; any other count throws and the field keeps its old
     * value.
     */
    public UAudioProfile channels(int channels) throws IllegalArgumentException {
        if (channels != CHANNEL_IN_MONO && channels != CHANNEL_IN_STEREO) {
            throw new IllegalArgumentException(channels + " Audio channles is invalidate & support UAudioProfile.CHANNEL_IN_MONO or UAudioProfile.CHANNEL_IN_STEREO");
        }
        this.channels = channels;
        return this;
    }

    /**
     * FORMAT_PCM_16BIT is the single allowed value, so this setter can only ever store that
     * constant.
     */
    public UAudioProfile format(int format) throws IllegalArgumentException {
        if (format != FORMAT_PCM_16BIT) {
            throw new IllegalArgumentException(format + " Audio fromat is invalidate & support UAudioProfile.FORMAT_PCM_16BIT");
        }
        this.format = format;
        return this;
    }

    public UAudioProfile bufferQueueNums(int bufferQueueNums) {
        this.bufferQueueNums = bufferQueueNums;
        return this;
    }

    /**
     * Accepts only AUDIO_SOURCE_DEFAULT or AUDIO_SOURCE_MIC; anything else throws before
     * assignment.
     */
    public UAudioProfile source(int source) throws IllegalArgumentException {
        if (source != AUDIO_SOURCE_DEFAULT && source != AUDIO_SOURCE_MIC) {
            throw new IllegalArgumentException(source + " Audio source is invalidate & support UAudioProfile.AUDIO_SOURCE_DEFAULT or UAudioProfile.AUDIO_SOURCE_MIC");
        }
        this.source = source;
        return this;
    }


    public int getSamplerate() {
        return samplerate;
    }

    public int getChannels() {
        return channels;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getBufferQueueNums() {
        return bufferQueueNums;
    }

    public int getFormat() {
        return format;
    }

    public int getSource() {
        return source;
    }

    /**
     * Collect the sample rates supported for the given source configuration.
     *
     * @param source     sample source.
     * @param channels   sample channels.
     * @param format     sample format.
     * @return the supported sample rates
     */
    public static List<Integer> getSupportSampleRates(int source, int channels, int format) {
        // The list is sized to the table length, the most it can hold. The result follows table
        // order, so it is ascending, and it is empty if the device check rejects every rate.
        // Unlike samplerate(), the arguments are not validated here; each combination goes
        // straight to Utils.validSampleRate.
        List<Integer> supportSampleRates = new ArrayList<>(SUPPORTED_SAMPLE_RATES.length);
        for (int sampleRate : SUPPORTED_SAMPLE_RATES) {
            if (Utils.validSampleRate(source, sampleRate, channels, format)) {
                supportSampleRates.add(sampleRate);
            }
        }
        return supportSampleRates;
    }

    @Override
    public String toString() {
        return "UAudioProfile{" +
                "channels=" + channels +
                ", samplerate=" + samplerate +
                ", bitrate=" + bitrate +
                ", bufferQueueNums=" + bufferQueueNums +
                ", format=" + format +
                ", audioSource=" + source +
                '}';
    }
}
