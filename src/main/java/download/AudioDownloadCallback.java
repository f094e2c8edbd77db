package download;

import result.AudioLoadResult;

/**
 * Told where a downloaded file was kept ("" when the download failed). Callers answer under
 * either name; onDownloaded hands on to onAudioDownloaded unless it is answered itself.
 */
public interface AudioDownloadCallback {

    default void onDownloaded(String path, AudioLoadResult result) {
        onAudioDownloaded(path, result);
    }

    default void onAudioDownloaded(String path, AudioLoadResult result) {
    }
}
