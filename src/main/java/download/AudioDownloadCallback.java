package download;

import result.AudioLoadResult;

/**
 * Answer of a download: the local path of the file (null when it failed).
 */
public abstract class AudioDownloadCallback {

    public abstract void onDownloaded(String path, AudioLoadResult result);
}
