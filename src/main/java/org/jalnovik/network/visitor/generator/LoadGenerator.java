/*
 * JSON generator carrying a progress listener; VisitorComponent's progress wrapping checks for
 * FileGenerator, which this class does not extend.
 */
package org.jalnovik.network.visitor.generator;

import org.jalnovik.network.visitor.intfc.IFileListener;

public class LoadGenerator<T> extends JsonGenerator<T> {
    public IFileListener onProgressListener;

    public LoadGenerator(String uri, IFileListener onProgressListener) {
        super(uri);
        this.onProgressListener = onProgressListener;
    }
}
