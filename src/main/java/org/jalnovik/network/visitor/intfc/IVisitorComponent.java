/*
 * Declares the asynchronous request API that callers use. Every method takes a URL or path, its
 * parameters and a Retrofit Callback, and returns the Call so the caller can cancel it. The nested
 * Builder holds an Android Context and must be subclassed to supply an OkHttp Interceptor. Its
 * default build throws, so a subclass has to override build to obtain a working component.
 */
package org.jalnovik.network.visitor.intfc;

import android.content.Context;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;

public interface IVisitorComponent {
	/**
	 * Abstract so that each concrete builder must provide the interceptor; the context is fixed at
	 * construction and exposed as a public final field.
	 */
	abstract class Builder{
		public final Context context;
		public Builder(Context context){
			this.context = context;
		}
		/**
		 * The default fails with a bare RuntimeException, so calling build on a builder that does
		 * not override it aborts instead of returning a component.
		 */
		public IVisitorComponent build() {
			throw new RuntimeException();
		}

        public abstract Interceptor interceptor();
	}

	Call<JSONObject> postRequestBody(String url, Map<String, RequestBody> map, Callback<JSONObject> callback);
	/**
	 * The form-style variants from here to postCombRequest share one signature: a relative path,
	 * string fields and a callback. Names such as postCartRequest and postSiginRequest echo the
	 * cart/ and sigin/ prefixes in JsonService.
	 */
	Call<JSONObject> postRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postIndexRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postMemberinfoRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postmembersmsRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postCartRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postMembercouponRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postSiginRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postSearchRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postStoreRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postmfesRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postImgRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postBuyRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postPayMentRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postArticleRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postOrderloanerRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postInvoiceRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postCategoryRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	Call<JSONObject> postCombRequest(String url, Map<String, String> map, Callback<JSONObject> callback);
	/**
	 * Sends a raw JSON string as the body; the overload below adds a string map beside the body.
	 */
	Call<JSONObject> postRequestJSON(String url, String JSON, Callback<JSONObject> callback);
	Call<JSONObject> postRequestJSON(String url, Map<String, String> customerPara, String JSON, Callback<JSONObject> callback);
	Call<JSONObject> putRequestJSON(String url, String JSON, Callback<JSONObject> callback);
	/**
	 * These three take their parameters as a string map, the shape that JsonService's PUT form,
	 * GET query and DELETE form methods accept.
	 */
	Call<JSONObject> putRequest(String url, Map<String, String> putparams, Callback<JSONObject> callback);
	Call<JSONObject> getRequest(String url, Map<String, String> getparams, Callback<JSONObject> callback);
	Call<JSONObject> deleteRequest(String url, Map<String, String> deleteparams, Callback<JSONObject> callback);
	Call<JSONObject> loadImage(String uri, List<MultipartBody.Part> imageList, Callback<JSONObject> callback);
}
