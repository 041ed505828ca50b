package org.jalnovik.network.visitor.intfc;

import android.content.Context;

import okhttp3.Interceptor;

public interface IVisitorComponent {
	/**
	 * Holds the Context. Subclasses supply the interceptor and must override build, because the
	 * base version always throws.
	 */
	abstract class Builder{
		public final Context context;
		public Builder(Context context){
			this.context = context;
		}
		public IVisitorComponent build() {
			throw new RuntimeException();
		}

        public abstract Interceptor interceptor();
	}
}
