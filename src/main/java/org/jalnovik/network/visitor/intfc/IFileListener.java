/*
 * Receives transfer progress: bytes read, total content length, and whether it finished.
 */
package org.jalnovik.network.visitor.intfc;

public interface IFileListener {

    void onProgress(long bytesRead, long contentLength, boolean done);

}
