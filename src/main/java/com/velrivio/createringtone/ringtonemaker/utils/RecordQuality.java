/*
 * Maps the seven quality codes 0 to 6 to a display string and to a sample rate and bit rate pair.
 * Codes outside that range fall back to the high quality label and the 44100/32 pair. The codes
 * are the values that Prefs stores, so both methods must accept the -1 that Prefs returns when
 * nothing was saved.
 */
package com.velrivio.createringtone.ringtonemaker.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import com.velrivio.createringtone.ringtonemaker.R;

/**
 * Codes run from 0 (highest) to 6 (lowest); the order matters because they are saved as plain
 * ints.
 */
public class RecordQuality {
    public static final int QUALITY_HIGHEST = 0;
    public static final int QUALITY_HIGHER = 1;
    public static final int QUALITY_HIGH = 2;
    public static final int QUALITY_MEDIUM = 3;
    public static final int QUALITY_LOW = 4;
    public static final int QUALITY_LOWER = 5;
    public static final int QUALITY_LOWEST = 6;

    public static String getQualityString(Context context, int quality) {
        // Starts from the high label so that codes outside the switch, such as -1, still get a
        // string.
        @StringRes int stringQuality = R.string.record_quality_high;
        switch (quality) {
            case QUALITY_HIGHEST:
                stringQuality = R.string.record_quality_highest;
                break;
            case QUALITY_HIGHER:
                stringQuality = R.string.record_quality_higher;
                break;
            case QUALITY_HIGH:
                stringQuality = R.string.record_quality_high;
                break;
            case QUALITY_MEDIUM:
                stringQuality = R.string.record_quality_medium;
                break;
            case QUALITY_LOW:
                stringQuality = R.string.record_quality_low;
                break;
            case QUALITY_LOWER:
                stringQuality = R.string.record_quality_lower;
                break;
            case QUALITY_LOWEST:
                stringQuality = R.string.record_quality_lowest;
                break;
        }
        return context.getString(stringQuality);
    }

    /**
     * Builds a new pair on each call, so a caller may change the one it gets without affecting
     * others.
     */
    public static QualityPair getQualityPair(int quality) {
        QualityPair qualityPair = new QualityPair();
        int sampleRate;
        int bitRate;
        switch (quality) {
            case QUALITY_HIGHEST:
                // The three top levels keep 44100 as the sample rate and lower only the bit rate:
                // 128, then 64, then 32.
                sampleRate = 44100;
                bitRate = 128;
                break;
            case QUALITY_HIGHER:
                sampleRate = 44100;
                bitRate = 64;
                break;
            case QUALITY_HIGH:
                sampleRate = 44100;
                bitRate = 32;
                break;
            case QUALITY_MEDIUM:
                // From medium down, both the sample rate and the bit rate fall, ending at 8000 and
                // 8 for the lowest level.
                sampleRate = 22050;
                bitRate = 24;
                break;
            case QUALITY_LOW:
                sampleRate = 16000;
                bitRate = 16;
                break;
            case QUALITY_LOWER:
                sampleRate = 11025;
                bitRate = 16;
                break;
            case QUALITY_LOWEST:
                sampleRate = 8000;
                bitRate = 8;
                break;
            // Unknown codes get the same values as QUALITY_HIGH; for example -1 gives 44100 and
            // 32.
            default:
                sampleRate = 44100;
                bitRate = 32;
                break;
        }

        qualityPair.mBitRate = bitRate;
        qualityPair.mSampleRate = sampleRate;

        return qualityPair;
    }


    /**
     * Plain holder whose fields are public, so they can be read directly as well as through the
     * getters.
     */
    public static class QualityPair {
        public int mBitRate;
        public int mSampleRate;

        public int getBitRate() {
            return mBitRate;
        }

        public int getSampleRate() {
            return mSampleRate;
        }
    }
}
