package callback;

import result.AudioLoadResult;

/**
 * Answer of an asynchronous file or sign-in job: the address it produced and its result fields.
 */
public abstract class AudioDownloadCallback {

    public void onResult(String uri, AudioLoadResult result) {
    }
}
