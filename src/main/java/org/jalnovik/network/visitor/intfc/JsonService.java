/*
 * Retrofit interface describing the HTTP endpoints: Retrofit generates the implementation, and
 * each method returns an unexecuted Call whose response becomes a JSONObject through the converter
 * the Retrofit instance was built with. Most POST endpoints are form-encoded and join a fixed path
 * prefix with a caller-supplied segment through the {uri} placeholder, so one method serves every
 * action under that prefix. A few take a RequestBody or multipart parts instead, and getRequest
 * takes a whole URL.
 */
package org.jalnovik.network.visitor.intfc;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface JsonService {

    @POST("{uri}")
    Call<JSONObject> requestJson(@Path("uri") String uri, @QueryMap Map<String, String> options, @Body RequestBody body);

    @POST("{uri}")
    Call<JSONObject> requestJson(@Path("uri") String uri, @Body RequestBody body);

    /**
     * Each element of partList is added as an already-built part, so every part carries its own
     * name and headers.
     */
    @Multipart
    @POST("{uri}")
    Call<JSONObject> uploadMemberIcon(@Path("uri") String uri, @Part List<MultipartBody.Part> partList);

    @Multipart
    @POST("{uri}")
    Call<JSONObject> requestBody(@Path("uri") String uri, @PartMap Map<String, RequestBody> options);

    /**
     * Each options entry becomes one name=value form field; for example, uri "check" with {a=1}
     * posts a=1 to login/check.
     */
    @FormUrlEncoded
    @POST("login/{uri}")
    Call<JSONObject> postReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("sigin/{uri}")
    Call<JSONObject> postSiginReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @HTTP(hasBody = true, method = "PUT", path = "{uri}")
    Call<JSONObject> putRequest(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @HTTP(hasBody = true, method = "PUT", path = "{uri}")
    Call<JSONObject> putRequestString(@Path("uri") String uri, @Body RequestBody body);

    @GET
    Call<JSONObject> getRequest(@Url String url, @QueryMap Map<String, String> options);

    /**
     * Retrofit's DELETE normally has no body, so hasBody = true is what lets these form fields
     * travel in the request body.
     */
    @FormUrlEncoded
    @HTTP(hasBody = true, method = "DELETE", path = "{uri}")
    Call<JSONObject> delete(@Path("uri") String uri, @FieldMap Map<String, String> options);

    /**
     * Check the annotation, not the method name, for the path prefix: postCombReq posts to
     * activity/ and postImgReq to member/.
     */
    @FormUrlEncoded
    @POST("member_favorites/{uri}")
    Call<JSONObject> postmfesReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("membercoupon/{uri}")
    Call<JSONObject> postMembercouponReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("membervat/{uri}")
    Call<JSONObject> postVatReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("member/{uri}")
    Call<JSONObject> postImgReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("category/{uri}")
    Call<JSONObject> postctgReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("article/{uri}")
    Call<JSONObject> postArticleReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("index/{uri}")
    Call<JSONObject> postIndexReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("cart/{uri}")
    Call<JSONObject> postCartReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("buy/{uri}")
    Call<JSONObject> postBuyReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("search/{uri}")
    Call<JSONObject> postSearchReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("membersms/{uri}")
    Call<JSONObject> postMembersmsReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("payment/{uri}")
    Call<JSONObject> postPayMentReq(@Path("uri") String uri, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("activity/{uri}")
    Call<JSONObject> postCombReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("memberinfo/{uri}")
    Call<JSONObject> postMemberinfoReq(@Path("uri") String uri, @FieldMap Map<String, String> options);
    @FormUrlEncoded
    @POST("show_store/{uri}")
    Call<JSONObject> postStoreReq(@Path("uri") String uri, @FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("orderloaner/{uri}")
    Call<JSONObject> postOrderloanerReq(@Path("uri") String uri, @FieldMap Map<String, String> options);
}
