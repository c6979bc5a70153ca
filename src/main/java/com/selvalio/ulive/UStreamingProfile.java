/*
 * Bundles audio, video, camera and filter settings plus a publish URL into one profile, built only
 * through the nested Builder. Both build variants replace any sub-profile left unset with a fresh
 * default instance before the package-private constructor copies the references. This means the
 * four sub-profile getters never return null. The URL is the only part that can change after
 * construction.
 */
package com.selvalio.ulive;

import com.selvalio.ucommon.Utils;

/**
 * Camera stream profile pack for camera,audio,video.
 */
public final class UStreamingProfile {
    private final UAudioProfile  audioProfile;
    private final UVideoProfile  videoProfile;
    private final UCameraProfile cameraProfile;
    private final UFilterProfile filterProfile;
    /**
     * Not final, so setStreamUrl() can replace it after building. It is null when build() ran
     * without a URL ever being set.
     */
    private       String         streamUrl;

    UStreamingProfile(Builder builder) {
        this.audioProfile = builder.audioProfile;
        this.videoProfile = builder.videoProfile;
        this.cameraProfile = builder.cameraProfile;
        this.filterProfile = builder.filterProfile;
        // The constructor assigns references without copying, so later changes to those
        // sub-profile objects show through this profile and any other profile that shares them.
        this.streamUrl = builder.rtmpUrl;
    }

    public final UAudioProfile getAudioProfile() {
        return audioProfile;
    }

    public final UVideoProfile getVideoProfile() {
        return videoProfile;
    }

    public final UCameraProfile getCameraProfile() {
        return cameraProfile;
    }

    public final UFilterProfile getFilterProfile() {
        return filterProfile;
    }

    public final String getStreamUrl() {
        return streamUrl;
    }

    public final void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public static class Builder {
        private UAudioProfile  audioProfile;
        private UVideoProfile  videoProfile;
        private UCameraProfile cameraProfile;
        private UFilterProfile filterProfile;
        private String         rtmpUrl;

        public Builder() {
        }

        /**
         * Create and initial camera profile with default configure.
         *
         * @return camera stream profile
         */
        public static UStreamingProfile createDefault(String rtmpUrl) {
            // Same as new Builder().build(rtmpUrl), so every sub-profile takes its default.
            return new Builder().build(rtmpUrl);
        }

        /**
         * Set audio stream config params.
         *
         * @param audioProfile audio param
         * @return builder
         */
        public Builder setAudioProfile(UAudioProfile audioProfile) {
            this.audioProfile = audioProfile;
            return this;
        }

        /**
         * Set video stream config params.
         *
         * @param videoProfile video param
         * @return builder
         */
        public Builder setVideoProfile(UVideoProfile videoProfile) {
            this.videoProfile = videoProfile;
            return this;
        }

        public Builder setCameraProfile(UCameraProfile cameraProfile) {
            this.cameraProfile = cameraProfile;
            return this;
        }

        /**
         * Set filter profile.
         *
         * @param filterProfile filter profile
         * @return builder
         */
        public Builder setFilterProfile(UFilterProfile filterProfile) {
            this.filterProfile = filterProfile;
            return this;
        }

        /**
         * Set RTMP publish path.
         *
         * @param rtmpUrl rtmp url
         * @return builder
         */
        public Builder setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
            return this;
        }

        /**
         * Create camera profile with default configure params.
         *
         * @param rtmpUrl rtmp url
         * @return stream profile
         */
        public UStreamingProfile build(String rtmpUrl) {
            // Overwrites any URL given earlier through setRtmpUrl().
            setRtmpUrl(rtmpUrl);
            applyDefaults();
            return new UStreamingProfile(this);
        }

        /**
         * Create camera profile.
         *
         * @return stream profile
         */
        public UStreamingProfile build() {
            // Keeps whatever URL setRtmpUrl() stored, possibly null.
            applyDefaults();
            return new UStreamingProfile(this);
        }

        /**
         * Runs on every build. A builder reused after one build keeps the default instances it
         * created and hands the same objects to the next profile.
         */
        private void applyDefaults() {
            // audio stream profile configure.
            if (audioProfile == null) {
                audioProfile = new UAudioProfile();
            }
            // Calls the device check with the audio profile's current source, rate, channels and
            // format; the builder then continues with the video profile whatever the check
            // returns.
            Utils.validSampleRate(audioProfile.getSource(), audioProfile.getSamplerate(),
                    audioProfile.getChannels(), audioProfile.getFormat());

            // video stream profile configure.
            if (videoProfile == null) {
                videoProfile = new UVideoProfile();
            }

            // camera profile configure.
            if (cameraProfile == null) {
                cameraProfile = new UCameraProfile();
            }

            // video filter configure.
            if (filterProfile == null) {
                filterProfile = new UFilterProfile();
            }
        }
    }
}
