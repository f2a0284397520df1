/*
 * Callback interface told when a load task starts, is canceled, completes or fails; on failure it
 * returns a LoadErrorDecision based on the error and the running error count.
 */
package app.core;

import java.io.IOException;

public interface MediaLoadListener {
    void onLoadStarted(LoadTask dataSpec, long loadTaskId, int type);

    void onLoadCanceled(LoadTask dataSpec, long loadTaskId, long bytesLoaded, boolean loadCanceled);

    void onLoadCompleted(LoadTask dataSpec, long loadTaskId, long bytesLoaded);

    LoadErrorDecision onLoadError(LoadTask dataSpec, IOException error, int errorCount);
}
