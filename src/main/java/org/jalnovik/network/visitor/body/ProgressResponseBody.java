/*
 * A ResponseBody that passes reads through to the wrapped body and, after each read, tells the
 * listener the total bytes received so far, the body's length and whether the end has been
 * reached. The counting source is built on the first source() call and reused, so the count runs
 * across the whole body.
 */
package org.jalnovik.network.visitor.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import org.jalnovik.network.visitor.intfc.IFileListener;

/**
 * Wraps a response body and reports the bytes read so far to the listener (下载进度).
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final IFileListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, IFileListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Building a new source on each call would restart totalBytesRead from zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read returns -1 at the end of the body, which is reported as done.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // Called on every read, including the final one that returns -1. OkHttp gives
                    // contentLength -1 when the length is unknown, so a listener computing a
                    // percentage has to handle that value.
                    listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}
