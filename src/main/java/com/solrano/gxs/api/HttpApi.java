/*
 * Retrofit service interface declaring backend endpoints as RxJava Observables of raw
 * ResponseBody, so each caller parses the JSON itself, as BaseSubscriber does. Relative paths
 * resolve against the base URL of the Retrofit instance the HttpApi came from. @Query values
 * become query-string entries, @Path values fill the braced segments, and @Body objects are sent
 * as the caller built them, so the caller also chooses their content type. Nothing is sent until
 * the returned Observable is subscribed.
 */
package com.solrano.gxs.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @Description: RxJava + Retrofit响应式请求
 */
public interface HttpApi {
    /**
     * The single-space path resolves to the base URL itself, so the upload goes to whatever base
     * the Retrofit instance was given; token and key travel as query parameters and file as one
     * multipart part.
     */
    @Multipart
  @POST(" ")
  Observable<ResponseBody> upLoadImg(@Query("token") String token, @Query("key") String key, @Part MultipartBody.Part file);

    /**
     * Same upload without the key parameter; Java picks this overload because it takes two
     * arguments instead of three.
     */
    @Multipart
  @POST(" ")
  Observable<ResponseBody> upLoadImg(@Query("token") String token, @Part MultipartBody.Part file);
  @GET("canJoinCompanyList")
  Observable<ResponseBody> canJoinCompanyList();

  @GET("joinedAndCanJoinCompany")
  Observable<ResponseBody> joinedAndCanJoinCompany();
  /**
   * wechatCode travels as a query parameter on a GET, so it appears in the request URL.
   */
  @GET("login/wechat")
    Observable<ResponseBody> loginWechat(
            @Query("wechatCode") String wechatCode
    );
    @POST("login/bindMobilePhone")
    Observable<ResponseBody> bindMobilePhone(@Body RequestBody body);
    @GET("login/sendMessage")
    Observable<ResponseBody> sendMessage(@Query("mobilePhone") String mobilePhone
    );
    @POST("log/recordLog")
    Observable<ResponseBody> recordLog(@Body RequestBody record);
    // 检测APP版本
    @GET("upload/checkAppVersion")
    Observable<ResponseBody> checkAppVersion(@Query("versionUid") String versionUid);
    /**
     * cardId, pageNum, pageSize and version are primitive ints and are always sent; Retrofit
     * leaves out a null message or type, so a call with message null produces no message
     * parameter.
     */
    @GET("customer/list")
    Observable<ResponseBody> list(
            @Query("cardId") int cardId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("message") String message,
            @Query("version") int version,
            @Query("type") String type);
    /**
     * customerId fills the path segment, so 42 gives DELETE customer/42.
     */
    @DELETE("customer/{customerId}")
    Observable<ResponseBody> deleteCustomer(@Path("customerId") int customerId);
    @POST("customer")
    Observable<ResponseBody> createCustomer(@Body RequestBody body);

    @PUT("customer")
    Observable<ResponseBody> updateCustomer(@Body RequestBody body);

    /**
     * customerId is a boxed Integer; passing null drops that parameter while cardId is still sent.
     */
    @GET("customer/details")
    Observable<ResponseBody> details(@Query("customerId") Integer customerId, @Query("cardId") int cardId, @Query("openId")String openId);

    @POST("dynamic/comment")
    Observable<ResponseBody> comment(@Body RequestBody body);

    @PUT("customer/scan")
    Observable<ResponseBody> scan(@Body RequestBody body);

    @POST("feedback/add")
  Observable<ResponseBody> feedback(@Body RequestBody body);

  @POST("dynamics/publish")
  Observable<ResponseBody> publish(@Body RequestBody body);

  /**
   * Paging values are Strings here, unlike list, so callers pass text such as "1" and "20".
   */
  @GET("dynamics/list")
  Observable<ResponseBody> dynamicsList(@Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

  @POST("cards/{cardId}")
  Observable<ResponseBody> editorCards(@Path("cardId") String cardId, @Body RequestBody body);

  @POST("dynamic/dynamicLike")
  Observable<ResponseBody> dynamicLike(@Body RequestBody body);

  @GET("cards/{cardId}/export")
  Observable<ResponseBody> cardExport(@Path("cardId") String cardId);

  @GET("cards")
  Observable<ResponseBody> cards();

  @POST("goods/add")
  Observable<ResponseBody> addGoods(@Body RequestBody body);

  /**
   * Deletion uses GET with the id in the path, as does setGoodsIndex below, rather than the DELETE
   * verb used for customers.
   */
  @GET("goods/{goodsId}/delete")
  Observable<ResponseBody> deleteGoods(@Path("goodsId") int goodsId);

  @GET("goods/{goodsId}/index")
  Observable<ResponseBody> setGoodsIndex(@Path("goodsId") int goodsId, @Query("index") String index, @Query("backendAccountId") int backendAccountId);

  @PUT("goods/{goodsId}")
  Observable<ResponseBody> updateGoods(@Path("goodsId") int goodsId, @Body RequestBody body);

  @GET("ieouMall/goodsList")
  Observable<ResponseBody> ieouMallGoodsList(@Query("goodsName") String goodsName, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

  /**
   * Both values go into the path, so cardId 7 and cardKey abc give PUT cards/7/updateCardKey/abc;
   * Retrofit URL-encodes the cardKey segment.
   */
  @PUT("cards/{cardId}/updateCardKey/{cardKey}")
  Observable<ResponseBody> updateCardKey(@Path("cardId") int cardId, @Path("cardKey") String cardKey);

  @GET("bossRadar/hadBossRadar")
  Observable<ResponseBody> hadBossRadar();

  @GET("bossRadar/AIAnalysis")
  Observable<ResponseBody> AIAnalysis();

  @GET("bossRadar/summary")
  Observable<ResponseBody> summary(@Query("type") String type, @Query("needAll") boolean needAll);

  @GET("bossRadar/saleSort")
  Observable<ResponseBody> saleSort(@Query("saleSortType") String saleSortType);

  @GET("bossRadar/saleSortDetail")
  Observable<ResponseBody> saleSortDetail(@Query("backendAccountId") int backendAccountId, @Query("accountId") int accountId, @Query("saleSortType") String saleSortType);

  /**
   * backendAccountId and accountId are boxed, so null omits either one; needAll is sent as the
   * text true or false.
   */
  @GET("bossRadar/dataAnalysis")
  Observable<ResponseBody> dataAnalysis(@Query("type") String type, @Query("needAll") boolean needAll, @Query("backendAccountId") Integer backendAccountId, @Query("accountId") Integer accountId);

  @GET("bossRadar/abilityMap")
  Observable<ResponseBody> abilityMap(@Query("backendAccountId") int backendAccountId, @Query("accountId") int accountId);

  @GET("bossRadar/interactiveFollow")
  Observable<ResponseBody> interactiveFollow(@Query("backendAccountId") Integer backendAccountId, @Query("accountId") Integer accountId);

  @GET("bossRadar/personalList")
  Observable<ResponseBody> personalList(@Query("nickName") String nickName);

  @GET("workBenchList")
  Observable<ResponseBody> workBenchList();

  @GET("dealInvite")
  Observable<ResponseBody> dealInvite(@Query("backendAccountId") int backendAccountId, @Query("join") boolean join);

  @POST("quickEntrance")
  Observable<ResponseBody> quickEntrance(@Body RequestBody body);
  @GET("switchCompany")
  Observable<ResponseBody> switchCompany(@Query("backendAccountId") int backendAccountId);

  /**
   * Named testLogin but mapped to login/mobilePhone, posting a caller-built body.
   */
  @POST("login/mobilePhone")
  Observable<ResponseBody> testLogin(@Body RequestBody body);

  /**
   * msgType and targetUserName go in the query string; HttpUrl.sendMsg holds the same path text.
   */
  @GET("message/sendMsg")
  Observable<ResponseBody> sendMsg(@Query("msgType") String msgType, @Query("targetUserName") String targetUserName);
}
