/*
 * Switches the speakerphone on or off for playback and restores it afterwards. The first
 * setAudioLevel after a reset remembers the current speakerphone state, and later calls keep that
 * saved state. resetLevel puts the saved state back and clears it. A level of 2 or more turns the
 * speaker on, and a lower level turns it off.
 */
package com.app.util;

import android.content.Context;

import com.app.model.RuntimeData;

/**
 * Where a voice clip plays: level 2 the loudspeaker, until the level is reset to what it was.
 */
public class SoundManager {
    private static final SoundManager INSTANCE = new SoundManager();
    private Boolean speakerBefore;

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    public void setAudioLevel(int level) {
        android.media.AudioManager audio = audio();
        if (speakerBefore == null) {
            speakerBefore = audio.isSpeakerphoneOn();
        }
        audio.setSpeakerphoneOn(level >= 2);
    }

    public void resetLevel() {
        if (speakerBefore != null) {
            audio().setSpeakerphoneOn(speakerBefore);
            speakerBefore = null;
        }
    }

    private android.media.AudioManager audio() {
        return (android.media.AudioManager) RuntimeData.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
