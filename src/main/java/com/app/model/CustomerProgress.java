/*
 * Reports a running task's progress as the amount done out of a total.
 */
package com.app.model;

public interface CustomerProgress {
    void onProgress(long done, long total);
}
