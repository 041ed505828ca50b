/*
 * Generator whose response bodies VisitorComponent wraps in ProgressResponseBody, reporting to
 * iFileListener, provided no custom interceptor was set.
 */
package org.jalnovik.network.visitor.generator;

import org.jalnovik.network.visitor.intfc.IFileListener;

/**
 * FIleGenerator 需要下载进度的
 */
public abstract class FileGenerator<T> extends JsonGenerator<T> {
    /**
     * 下载的时
     */
    public IFileListener iFileListener;

    public FileGenerator(String uri, IFileListener onProgressListener) {
        super(uri);
        this.iFileListener = onProgressListener;
    }

}
