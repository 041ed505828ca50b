/*
 * Implements each request method here the same way: build a JsonService through VisitorComponent,
 * get one Retrofit call from it, enqueue it with the caller's callback, and return the call so the
 * caller can cancel it. Subclasses supply the generator through module(), which sets the base URL,
 * converter and service interface. The Builder given to the constructor supplies the interceptor.
 * Because component() runs once per request, each call gets its own Retrofit instance,
 * OkHttpClient and cookie store. Results reach the caller only through the callback, never as a
 * return value.
 */
package org.jalnovik.network.visitor;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.jalnovik.network.visitor.generator.BaseGenerator;
import org.jalnovik.network.visitor.intfc.IVisitorComponent;
import org.jalnovik.network.visitor.intfc.JsonService;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class NetWorkImp implements IVisitorComponent {

    /**
     * Read again on every request, so its interceptor() is called once per request rather than
     * once per instance.
     */
    public final IVisitorComponent.Builder nBuilder;

    public NetWorkImp(IVisitorComponent.Builder builder) {
        this.nBuilder = builder;
    }


    /**
     * No converter factory is set here, so VisitorComponent takes the converter from module() when
     * that generator implements INetWork. A non-null interceptor also means a FileGenerator module
     * gets no progress wrapping, since VisitorComponent adds that only when no interceptor is
     * given.
     */
    private JsonService component() {
        return VisitorComponent.builder()
                .applicationModule(module())
                .addInterceptor(nBuilder.interceptor())
                .build();
    }

    @Override
    public Call<JSONObject> postRequestBody(String url, Map<String, RequestBody> map, Callback<JSONObject> callback) {
        // Each map value is an already built RequestBody, unlike the String maps the other post
        // methods take.
        Call<JSONObject> call = component().requestBody(url, map);
        // enqueue runs the call asynchronously and reports to callback; a Retrofit Call runs only
        // once, so enqueuing the returned call again throws IllegalStateException.
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        // The public method names do not always match the service methods, for example
        // postInvoiceRequest calls postVatReq.
        Call<JSONObject> call = component().postReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postIndexRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postIndexReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postMemberinfoRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postMemberinfoReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postmembersmsRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postMembersmsReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postCartRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postCartReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postMembercouponRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postMembercouponReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postSiginRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postSiginReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postSearchRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postSearchReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postStoreRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postStoreReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postmfesRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postmfesReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postImgRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postImgReq(url, map);
        call.enqueue(callback);
        return call;
    }


    @Override
    public Call<JSONObject> postBuyRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postBuyReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postPayMentRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postPayMentReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postArticleRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postArticleReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postOrderloanerRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postOrderloanerReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postInvoiceRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postVatReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postCategoryRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        // Maps to the service method postctgReq.
        Call<JSONObject> call = component().postctgReq(url, map);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postCombRequest(String url, Map<String, String> map, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().postCombReq(url, map);
        call.enqueue(callback);
        return call;
    }


    @Override
    public Call<JSONObject> postRequestJSON(String url, String JSON, Callback<JSONObject> callback) {
        // The JSON text is sent as given, not parsed or checked here; OkHttp encodes the string
        // with the UTF-8 charset named in the media type.
        Call<JSONObject> call = component().requestJson(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON));
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> postRequestJSON(String url, Map<String, String> customerPara, String JSON, Callback<JSONObject> callback) {
        // Same body as the two-argument form, with customerPara handed to the service's
        // requestJson overload alongside it.
        Call<JSONObject> call = component().requestJson(url, customerPara, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON));
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> putRequestJSON(String url, String JSON, Callback<JSONObject> callback) {
        // PUT with a raw JSON body, sent through the service's putRequestString.
        Call<JSONObject> call = component().putRequestString(url, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON));
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> putRequest(String url, Map<String, String> putparams, Callback<JSONObject> callback) {
        // putparams goes to the service's putRequest as a map, with no JSON body, unlike
        // putRequestJSON.
        Call<JSONObject> call = component().putRequest(url, putparams);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> getRequest(String url, Map<String, String> getparams, Callback<JSONObject> callback) {
        Call<JSONObject> call = component().getRequest(url, getparams);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> deleteRequest(String url, Map<String, String> deleteparams, Callback<JSONObject> callback) {
        // The public deleteRequest maps to the service method named delete.
        Call<JSONObject> call = component().delete(url, deleteparams);
        call.enqueue(callback);
        return call;
    }

    @Override
    public Call<JSONObject> loadImage(String uri, List<MultipartBody.Part> imageList, Callback<JSONObject> callback) {
        // Uploads the given multipart parts to uri through the service's uploadMemberIcon; nothing
        // is downloaded here despite the method name.
        Call<JSONObject> call = component().uploadMemberIcon(uri, imageList);
        call.enqueue(callback);
        return call;
    }


    /**
     * Called anew for every request through component(); its uri becomes Retrofit's base URL, and
     * its type decides the converter and whether progress wrapping applies.
     */
    public abstract BaseGenerator module();

}
