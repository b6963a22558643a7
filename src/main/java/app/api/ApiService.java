/*
 * Declares the Retrofit HTTP endpoints for game config, registration and login, real-name checks,
 * mobile binding, orders and payment, ad orders, heartbeat, offline and log upload. Almost every
 * method is a form-encoded POST. Its named fields come first, its HashMap is spread into extra
 * form fields through @FieldMap, and its last field is "sign", so the caller must build both the
 * shared map and the signature before calling. The two log methods instead send a caller-built
 * RequestBody as the whole body. Each method returns an unexecuted Call<ResponseBody>; nothing is
 * sent until it is executed or enqueued, and the raw body is left for the caller to parse.
 */
package app.api;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 日志信息、游戏配置
 */
public interface ApiService {

  //配置
  @FormUrlEncoded
  @POST("game/config")
  Call<ResponseBody> gameConfig(@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  /**
   * The ip field is written ahead of the map entries, and if the map also holds an "ip" key,
   * Retrofit encodes both, so the body carries that key twice. The same holds for any named field
   * in this interface whose key also appears in the map, including sign.
   */
  @FormUrlEncoded
  @POST("user/rand-reg")
  Call<ResponseBody> randomRegister(@Field("ip") String ip,  @FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);


  /**
   * The ID card number and real name travel as ordinary form fields beside access_token. Retrofit
   * URL-encodes the values, so non-ASCII names are sent percent-encoded rather than as raw text.
   */
  @FormUrlEncoded
  @POST("user/real-name")
  Call<ResponseBody> submitRealName(
      @Field("access_token") String access_token,
      @Field("idcard") String idcard,
      @Field("real_name") String real_name,
      @FieldMap HashMap<String,Object> hashMap,
      @Field("sign") String field_sign);


  /**
   * Has the same shape as the other token calls: access_token and type go first, then the map and
   * sign. The type string is passed through unchanged, so this interface puts no limit on its
   * values.
   */
  @FormUrlEncoded
  @POST("user/check-real-name")
  Call<ResponseBody> checkRealName(@Field("access_token") String access_token,@Field("type") String type,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);


  //修改密码
  @FormUrlEncoded
  @POST("user/change-password")
  Call<ResponseBody> changePassword(@Field("access_token") String access_token,@Field("password") String password,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //获取验证码
  @FormUrlEncoded
  @POST("sms/send-sms")//短信接口
  Call<ResponseBody> getVerificationCode(@Field("mobile") String mobile,@Field("type") String type,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //提交请求
  @FormUrlEncoded
  @POST("{url}")
  Call<ResponseBody> postToPath(@Path(value = "url", encoded = true) String url,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //手机号登录
  @FormUrlEncoded
  @POST("user/mobile-login")//手机号登录
  Call<ResponseBody> mobileLogin(@Field("mobile") String mobile,@Field("code") String code,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //账号登录
  @FormUrlEncoded
  @POST("user/login")//账号登录
  Call<ResponseBody> usernameLogin(@Field("name") String name,@Field("password") String password,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  /**
   * Unlike randomRegister, this takes a chosen name and password. Both go in the form body, not
   * the URL, next to the caller-supplied ip.
   */
  @FormUrlEncoded
  @POST("user/reg")
  Call<ResponseBody> register(@Field("name") String name,@Field("password") String password,@Field("ip") String ip,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //忘记密码
  @FormUrlEncoded
  @POST("user/forget-password")//短信修改密码
  Call<ResponseBody> forgotPassword(@Field("mobile") String mobile,@Field("password") String password,@Field("code") String code,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //绑定手机号
  @FormUrlEncoded
  @POST("user/bind-mobile")
  Call<ResponseBody> bindMobile(@Field("access_token") String access_token,@Field("mobile") String mobile,@Field("code") String code
          ,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //修改绑定手机号
  @FormUrlEncoded
  @POST("user/retry-bind-mobile")//重新绑定
  Call<ResponseBody> rebindMobile(@Field("access_token") String access_token,@Field("mobile") String mobile,@Field("code") String code
          ,@Field("unique_code") String unique_code,@Field("old_mobile") String old_mobile,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //解绑手机号
  @FormUrlEncoded
  @POST("user/unbind-mobile")//解绑手机号
  Call<ResponseBody> unbindMobile(@Field("access_token") String access_token,@Field("mobile") String mobile,@Field("code") String code
          ,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //一键登录
  @FormUrlEncoded
  @POST("user/mobile-login-auto")
  Call<ResponseBody> oneClickLogin(@Field("mobile") String mobile,@Field("code") String code
          ,@Field("mobileToken") String mobileToken,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //错误日志
  @POST("error/log")
  Call<ResponseBody> postErrorInfo(@Body RequestBody requestBody);

  @POST("log/level-log-batch")
  Call<ResponseBody> uploadLevelLog(@Body RequestBody requestBody);



  //第三方登录
  @FormUrlEncoded
  @POST("user/oauth-login")
  Call<ResponseBody> oauthLogin(@Field("code") String code,@Field("state") String state,@Field("oauth") String oauth,@FieldMap HashMap<String, Object> hashMap, @Field("sign") String field_sign);

  //获取支付结果
  @FormUrlEncoded
  @POST("pay/get-order-status")
  Call<ResponseBody> getPaymentStatus(@Field("access_token") String access_token,@Field("order_id") String order_id,@FieldMap HashMap<String, Object> hashMap, @Field("sign") String field_sign);
  //token登录
  @FormUrlEncoded
  @POST("user/token-login")
  Call<ResponseBody> tokenLogin(@Field("access_token") String access_token,@FieldMap HashMap<String, Object> hashMap, @Field("sign") String field_sign);
  //裸登日志
  @FormUrlEncoded
  @POST("log/device-log")
  Call<ResponseBody> postDeviceLog(@FieldMap HashMap<String, Object> hashMap, @Field("sign") String field_sign);

  //支付接口
  @FormUrlEncoded
  @POST("pay/pay")
  Call<ResponseBody> initiatePayment(@Field("access_token") String access_token,@Field("order_id") String order_id,@Field("pay_type") String pay_type,@FieldMap HashMap<String, Object> hashMap, @Field("sign") String field_sign);

  //创建订单
  @FormUrlEncoded
  @POST("pay/create-order")
  Call<ResponseBody> createOrder(@Field("access_token") String access_token,@Field("cp_order_id") String cp_order_id,@Field("amount") String amount,@Field("goods_id") String goods_id
      ,@Field("goods_name") String goods_name,@Field("role_id") String role_id,@Field("role_name") String role_name,@Field("server_id") String server_id
      ,@Field("server_name") String server_name,@Field("level") int level,@Field("extend_params") String extend_params,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //心跳接口
  @FormUrlEncoded
  @POST("user/heartbeat")
  Call<ResponseBody> heartbeat(@Field("access_token") String access_token,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //下线接口
  @FormUrlEncoded
  @POST("user/offline")
  Call<ResponseBody> offline(@Field("access_token") String access_token,@FieldMap HashMap<String,Object> hashMap, @Field("sign") String field_sign);

  //创建广告订单
  @FormUrlEncoded
  @POST("ad/create-ad-order")
  Call<ResponseBody> createAdOrder(
      @Field("access_token") String access_token, @Field("ad_user_id") String ad_user_id,
      @Field("ad_unit_id") String ad_unit_id, @Field("game_id") String game_id,
      @Field("vest_id") String vest_id, @FieldMap HashMap<String,Object> hashMap,
      @Field("sign") String field_sign);

  //修改广告订单
  @FormUrlEncoded
  @POST("ad/update-ad-order")
  Call<ResponseBody> updateAdOrder(
      @Field("access_token") String access_token, @Field("game_id") String game_id,
      @Field("vest_id") String vest_id, @Field("adOrderId") String adOrderId,
      @Field("cpAdOrderId") String cpAdOrderId, @Field("shopId") String shopId,
      @Field("extendParams") String extendParams, @FieldMap HashMap<String,Object> hashMap,
      @Field("sign") String field_sign);
}
