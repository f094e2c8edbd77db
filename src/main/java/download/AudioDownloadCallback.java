package download;

import result.AudioLoadResult;

/**
 * Told where a downloaded file was kept ("" when the download failed).
 */
public interface AudioDownloadCallback {

    void onAudioDownloaded(String path, AudioLoadResult result);
}
