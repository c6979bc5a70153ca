/*
 * Holds video encoding and capture settings as a fluent, mutable object. Its setters assign
 * without any range check and return the same instance. The defaults are automatic resolution,
 * hardware codec mode, 20 fps, normal bitrate, portrait capture and an I-frame interval of 2. The
 * nested Resolution enum pairs a capture size with an output size for each preset.
 */
package com.selvalio.ulive;

public class UVideoProfile {
    public static final int ORIENTATION_LANDSCAPE = 0;
    public static final int ORIENTATION_PORTRAIT  = 1;

    public static final int CODEC_MODE_SOFT        = 0;
    public static final int CODEC_MODE_HARD        = 1;

    public static final int VIDEO_BITRATE_LOW    = 200;
    public static final int VIDEO_BITRATE_NORMAL = 400;
    public static final int VIDEO_BITRATE_MEDIUM = 600;
    public static final int VIDEO_BITRATE_HIGH   = 800;

    /**
     * The default RATIO_AUTO carries zero for every capture and output dimension.
     */
    private Resolution resolution        = Resolution.RATIO_AUTO;
    private int        codecMode         = CODEC_MODE_HARD;
    private int        fps               = 20;
    private int        bitrate           = VIDEO_BITRATE_NORMAL;
    private int        captureOrientation = ORIENTATION_PORTRAIT;
    private int        iFrameInterval    = 2;

    public UVideoProfile() {
    }

    /**
     * the video output how to capture the original camera data.
     *
     * @see UVideoProfile#CODEC_MODE_SOFT
     * @see UVideoProfile#CODEC_MODE_HARD
     * @param mode mode
     * @return UVideoProfile
     */
    public UVideoProfile codecMode(int mode) {
        // No check is done, so values other than CODEC_MODE_SOFT or CODEC_MODE_HARD are stored as
        // given.
        this.codecMode = mode;
        return this;
    }

    public UVideoProfile fps(int fps) {
        this.fps = fps;
        return this;
    }

    public int getCodecMode() {
        return codecMode;
    }

    public int getFps() {
        return fps;
    }

    /**
     * @see UVideoProfile#VIDEO_BITRATE_LOW
     * @see UVideoProfile#VIDEO_BITRATE_MEDIUM
     * @see UVideoProfile#VIDEO_BITRATE_NORMAL
     * @see UVideoProfile#VIDEO_BITRATE_HIGH
     * @param bitrate bit rate
     * @return UVideoProfile
     */
    public UVideoProfile bitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public int getBitrate() {
        return bitrate;
    }


    public UVideoProfile resolution(Resolution resolution) {
        this.resolution = resolution;
        return this;
    }

    public Resolution getResolution() {
        return resolution;
    }


    /**
     * Documented values are ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT, but any int is stored.
     */
    public UVideoProfile captureOrientation(int orientation) {
        captureOrientation = orientation;
        return this;
    }

    public int getCaptureOrientation() {
        return captureOrientation;
    }

    public UVideoProfile iframeInterval(int iFrameInterval) {
        this.iFrameInterval = iFrameInterval;
        return this;
    }

    public int getIFrameInterval() {
        return this.iFrameInterval;
    }

    /**
     * iFrameInterval is not included in this text.
     */
    @Override
    public String toString() {
        return "VideoProfile{" +
                "resolution=" + resolution +
                ", codecMode=" + codecMode +
                ", fps=" + fps +
                ", bitrate=" + bitrate +
                ", captureOrientation=" + captureOrientation +
                '}';
    }

    /**
     * Each preset lists capture width and height, then output width and height. RATIO_16x9
     * captures 1280x720 but outputs 640x368, while RATIO_16x9_HIGH keeps 1280x720 for both.
     */
    public enum Resolution {
        RATIO_AUTO(0, 0, 0, 0),
        RATIO_4x3(640, 480, 640, 480),
        RATIO_16x9(1280, 720, 640, 368),
        RATIO_16x9_LOW(1280, 720, 320, 180),
        RATIO_16x9_HIGH(1280, 720, 1280, 720);

        /**
         * These fields are public and not final, so any code can change a preset's sizes, and
         * every profile using that constant sees the change.
         */
        public int captureWidth;
        public int captureHeight;
        public int outputWidth;
        public int outputHeight;

        Resolution(int captureWidth, int captureHeight, int outputWidth, int outputHeight) {
            this.captureWidth = captureWidth;
            this.captureHeight = captureHeight;
            this.outputWidth = outputWidth;
            this.outputHeight = outputHeight;
        }

        /**
         * Looks up a preset by its declaration position: valueOf(2) returns RATIO_16x9, while
         * valueOf(5) or valueOf(-1) throws IndexOutOfBoundsException. It overloads the generated
         * valueOf(String) rather than replacing it.
         */
        public static Resolution valueOf(int ordinal) {
            if (ordinal < 0 || ordinal >= values().length) {
                throw new IndexOutOfBoundsException("Invalid ordinal");
            }
            return values()[ordinal];
        }

        @Override
        public final String toString() {
            return "captureWidth=" + captureWidth + "captureHeight=" + captureHeight
                    +"outputWidth="+outputWidth+"outputHeight="+outputHeight;
        }
    }
}
