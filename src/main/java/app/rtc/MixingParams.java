/*
 * Immutable description of one audio-mixing request, as startAudioMixing receives it: the file
 * path, the loopback and replace flags and the cycle count, set once in the constructor and read
 * through getters.
 */
package app.rtc;

/**
 * A background-music file to mix into the outgoing audio.
 */
public class MixingParams {
    private final String filePath;
    private final boolean loopback;
    private final boolean replace;
    private final int cycle;

    public MixingParams(String filePath, boolean loopback, boolean replace, int cycle) {
        this.filePath = filePath;
        this.loopback = loopback;
        this.replace = replace;
        this.cycle = cycle;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isLoopback() {
        return loopback;
    }

    public boolean isReplace() {
        return replace;
    }

    public int getCycle() {
        return cycle;
    }
}
