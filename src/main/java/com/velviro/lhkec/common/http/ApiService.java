/*
 * Declares the Retrofit endpoints the app's Observables come from: each method maps to a relative
 * POST path resolved against the Retrofit base URL, and each parameter becomes one form field
 * named by its @Field. Nothing is sent until the returned Observable is subscribed, and each
 * subscription sends its own request. Every parameter is a String, so numbers such as pages,
 * prices and ids are converted by the caller; Retrofit skips a field whose value is null. Results
 * arrive wrapped in JsonResultModel, typed by the bean each call declares.
 */
package com.velviro.lhkec.common.http;

import com.velviro.lhkec.abc.base.bean.other.OtherParamsBean;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.main.index.bean.IndexDataBean;
import com.velviro.lhkec.main.index.bean.MainBannerBean;
import com.velviro.lhkec.zoldproject.other.bean.ConsigneeBean;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.ItemEvaluateInfoBean;
import com.velviro.lhkec.zoldproject.other.bean.OrderBean;
import com.velviro.lhkec.zoldproject.other.bean.OrderGoodsDetailBean;
import com.velviro.lhkec.zoldproject.other.bean.PayParamsResultBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopEmployeeBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopWorkDateBean;
import com.velviro.retrofitrxjavalibrary.http.bean.JsonResultModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The shop server's calls. Every call is a form POST; the first field "type" is the client type
 * ("5" from every caller). Phones in getCaptcha/addEmployee/register are RC4-encoded by the caller.
 * Replies are {"code": int, "result": ...}: 1 ok, 0 error, -1 login expired, others per call.
 */
public interface ApiService {

    // ---- sign up / sign in ----

    @FormUrlEncoded
    @POST("login")
    Observable<JsonResultModel<List<UserBean>>> login(@Field("type") String type,
                                                     @Field("deviceId") String deviceId);

    /**
     * RC4 gives two lowercase hex digits per UTF-8 byte, so an 11-digit phone is sent as 22 hex
     * characters that form encoding leaves unchanged; the reply's OtherParamsBean carries the
     * captcha.
     */
    @FormUrlEncoded
    @POST("getCaptcha")
    Observable<JsonResultModel<OtherParamsBean>> getCaptcha(@Field("type") String type,
                                                            @Field("phone") String phone);

    /**
     * Sends the RC4-encoded phone with the same deviceId field login takes, plus name and remarks;
     * the result is typed Object, so callers get no typed fields from it.
     */
    @FormUrlEncoded
    @POST("addEmployee")
    Observable<JsonResultModel<Object>> addEmployee(@Field("type") String type,
                                                    @Field("deviceId") String deviceId,
                                                    @Field("phone") String phone,
                                                    @Field("name") String name,
                                                    @Field("remarks") String remarks);

    /**
     * Same deviceId and RC4-encoded phone as addEmployee, without name or remarks.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<JsonResultModel<Object>> register(@Field("type") String type,
                                                 @Field("deviceId") String deviceId,
                                                 @Field("phone") String phone);

    // ---- home and shops ----

    @FormUrlEncoded
    @POST("queryBanners")
    Observable<JsonResultModel<List<MainBannerBean>>> queryBanners(@Field("type") String type);

    /**
     * compoundsId is a String, the same type CompoundsBean.getId() returns.
     */
    @FormUrlEncoded
    @POST("queryIndexData")
    Observable<JsonResultModel<IndexDataBean>> queryIndexData(@Field("type") String type,
                                                              @Field("compoundsId") String compoundsId);

    /**
     * Returns one ShopBean for a shopId, where queryShopsList below returns a list.
     */
    @FormUrlEncoded
    @POST("queryShopById")
    Observable<JsonResultModel<ShopBean>> queryShopById(@Field("type") String type,
                                                        @Field("shopId") String shopId);

    /**
     * Narrows by compound and shopCategory; both go as text, so a numeric category is converted by
     * the caller.
     */
    @FormUrlEncoded
    @POST("queryShopsList")
    Observable<JsonResultModel<List<ShopBean>>> queryShopsList(@Field("type") String type,
                                                               @Field("compoundsId") String compoundsId,
                                                               @Field("shopCategory") String shopCategory);

    /**
     * Keyed by employeeId, and returns a list of ShopEmployeeBean rather than a single shop.
     */
    @FormUrlEncoded
    @POST("queryEmployeeShopPermission")
    Observable<JsonResultModel<List<ShopEmployeeBean>>> queryEmployeeShopPermission(@Field("type") String type,
                                                                                    @Field("employeeId") String employeeId);

    @FormUrlEncoded
    @POST("queryShopsWorkTime")
    Observable<JsonResultModel<List<ShopWorkDateBean>>> queryShopsWorkTime(@Field("type") String type,
                                                                           @Field("shopId") String shopId);

    // ---- goods ----

    @FormUrlEncoded
    @POST("queryNewsListCounts")
    Observable<JsonResultModel<Integer>> queryNewsListCounts(@Field("type") String type,
                                                             @Field("shopId") String shopId);

    /**
     * page is a String, so a page number is converted first, e.g. String.valueOf(2) sends page=2;
     * queryNewsListCounts above takes the same shopId without page or compoundsId.
     */
    @FormUrlEncoded
    @POST("queryNewsList")
    Observable<JsonResultModel<List<GoodsBean>>> queryNewsList(@Field("type") String type,
                                                               @Field("shopId") String shopId,
                                                               @Field("page") String page,
                                                               @Field("compoundsId") String compoundsId);

    /**
     * Filters by marketId rather than shopId; itemName is form-encoded as UTF-8 percent escapes,
     * so non-ASCII search text reaches the server unchanged.
     */
    @FormUrlEncoded
    @POST("querySearchList")
    Observable<JsonResultModel<List<GoodsBean>>> querySearchList(@Field("type") String type,
                                                                 @Field("itemName") String itemName,
                                                                 @Field("marketId") String marketId,
                                                                 @Field("compoundsId") String compoundsId);

    /**
     * Returns a single GoodsBean; the itemId key is also what queryEvaluateList and addEvaluate
     * take.
     */
    @FormUrlEncoded
    @POST("queryNewsById")
    Observable<JsonResultModel<GoodsBean>> queryNewsById(@Field("type") String type,
                                                         @Field("itemId") String itemId,
                                                         @Field("compoundsId") String compoundsId);

    @FormUrlEncoded
    @POST("queryEvaluateList")
    Observable<JsonResultModel<List<ItemEvaluateInfoBean>>> queryEvaluateList(@Field("type") String type,
                                                                              @Field("itemId") String itemId);

    // ---- delivery addresses ----

    @FormUrlEncoded
    @POST("queryConsigneeList")
    Observable<JsonResultModel<List<ConsigneeBean>>> queryConsigneeList(@Field("type") String type,
                                                                        @Field("userPhone") String userPhone);

    /**
     * Both phone fields go as passed, since only getCaptcha, addEmployee and register take
     * RC4-encoded phones; userPhone is the same field queryConsigneeList sends.
     */
    @FormUrlEncoded
    @POST("addConsignee")
    Observable<JsonResultModel<String>> addConsignee(@Field("type") String type,
                                                     @Field("address") String address,
                                                     @Field("name") String name,
                                                     @Field("deliveryPhone") String deliveryPhone,
                                                     @Field("userPhone") String userPhone);

    /**
     * Identifies the address by deliveryId instead of userPhone; a long id, such as the one
     * SpKey.JKEY_SHOP_CURRENT_CONSIGNEE_ID holds, is sent as text, e.g. 12L as deliveryId=12.
     */
    @FormUrlEncoded
    @POST("updateConsignee")
    Observable<JsonResultModel<String>> updateConsignee(@Field("type") String type,
                                                        @Field("deliveryId") String deliveryId,
                                                        @Field("address") String address,
                                                        @Field("name") String name,
                                                        @Field("deliveryPhone") String deliveryPhone);

    /**
     * Only deliveryId is sent, the same key updateConsignee uses.
     */
    @FormUrlEncoded
    @POST("deleteConsignee")
    Observable<JsonResultModel<String>> deleteConsignee(@Field("type") String type,
                                                        @Field("deliveryId") String deliveryId);

    // ---- orders and payment ----

    @FormUrlEncoded
    @POST("addPreOrder")
    Observable<JsonResultModel<PayParamsResultBean>> addPreOrder(@Field("type") String type,
                                                                 @Field("address") String address,
                                                                 @Field("phone") String phone,
                                                                 @Field("deliveryName") String deliveryName,
                                                                 @Field("userPhone") String userPhone,
                                                                 @Field("payWay") String payWay,
                                                                 @Field("remark") String remark,
                                                                 @Field("orderCategory") String orderCategory,
                                                                 @Field("totalPrice") String totalPrice,
                                                                 @Field("shopId") String shopId,
                                                                 @Field("itemIds") String itemIds,
                                                                 @Field("bookTime") String bookTime);

    /**
     * Unlike addPreOrder it sends orderTotalPrice, buyWay, applyTime and the shop's path and
     * phone, and its result is Object rather than PayParamsResultBean; itemIds is a single field,
     * so several ids are joined by the caller.
     */
    @FormUrlEncoded
    @POST("addSubOrder")
    Observable<JsonResultModel<Object>> addSubOrder(@Field("type") String type,
                                                    @Field("deliveryShopPath") String deliveryShopPath,
                                                    @Field("deliveryShopPhone") String deliveryShopPhone,
                                                    @Field("deliveryName") String deliveryName,
                                                    @Field("deliveryPhone") String deliveryPhone,
                                                    @Field("payWay") String payWay,
                                                    @Field("remark") String remark,
                                                    @Field("buyWay") String buyWay,
                                                    @Field("applyTime") String applyTime,
                                                    @Field("orderTotalPrice") String orderTotalPrice,
                                                    @Field("shopId") String shopId,
                                                    @Field("itemIds") String itemIds);

    /**
     * Keyed by outTradeNo, not by orderId as the other order calls are.
     */
    @FormUrlEncoded
    @POST("updateOrderPayStatusSuccess")
    Observable<JsonResultModel<Object>> updateOrderPayStatusSuccess(@Field("type") String type,
                                                                    @Field("outTradeNo") String outTradeNo);

    /**
     * resultData is passed through as one string.
     */
    @FormUrlEncoded
    @POST("unionVerify")
    Observable<JsonResultModel<Object>> unionVerify(@Field("type") String type,
                                                    @Field("resultData") String resultData);

    /**
     * The path starts with a capital Q and is sent exactly as written, so lower-casing it to match
     * the other paths would change the endpoint.
     */
    @FormUrlEncoded
    @POST("QueryUnionOrderStatus")
    Observable<JsonResultModel<Object>> QueryUnionOrderStatus(@Field("type") String type,
                                                              @Field("orderId") String orderId,
                                                              @Field("txnTime") String txnTime);

    /**
     * orderCancel and orderFinish have the same shape: only orderId, with a String result.
     */
    @FormUrlEncoded
    @POST("orderCancel")
    Observable<JsonResultModel<String>> orderCancel(@Field("type") String type,
                                                    @Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("orderFinish")
    Observable<JsonResultModel<String>> orderFinish(@Field("type") String type,
                                                    @Field("orderId") String orderId);

    /**
     * Adds refundReason and userPhone to orderId, and its result is typed Integer rather than
     * String.
     */
    @FormUrlEncoded
    @POST("orderApplyRefund")
    Observable<JsonResultModel<Integer>> orderApplyRefund(@Field("type") String type,
                                                          @Field("orderId") String orderId,
                                                          @Field("refundReason") String refundReason,
                                                          @Field("userPhone") String userPhone);

    /**
     * Sends the phone under userTel, not userPhone as the other order calls do.
     */
    @FormUrlEncoded
    @POST("orderShipments")
    Observable<JsonResultModel<String>> orderShipments(@Field("type") String type,
                                                       @Field("orderId") String orderId,
                                                       @Field("userTel") String userTel);

    /**
     * Lists orders by memberId; queryOrderList2 below lists by shop and status instead.
     */
    @FormUrlEncoded
    @POST("queryOrderList")
    Observable<JsonResultModel<List<OrderBean>>> queryOrderList(@Field("type") String type,
                                                                @Field("memberId") String memberId);

    /**
     * Returns an Integer for the same orderShopId and orderStatus pair queryOrderList2 takes;
     * paging with pageSize 20, a count of 45 needs (45 + 19) / 20 = 3 requests.
     */
    @FormUrlEncoded
    @POST("queryOrderList2Counts")
    Observable<JsonResultModel<Integer>> queryOrderList2Counts(@Field("type") String type,
                                                               @Field("orderShopId") String orderShopId,
                                                               @Field("orderStatus") String orderStatus);

    /**
     * page and pageSize both go as text, e.g. page=1 and pageSize=20.
     */
    @FormUrlEncoded
    @POST("queryOrderList2")
    Observable<JsonResultModel<List<OrderBean>>> queryOrderList2(@Field("type") String type,
                                                                 @Field("orderShopId") String orderShopId,
                                                                 @Field("orderStatus") String orderStatus,
                                                                 @Field("page") String page,
                                                                 @Field("pageSize") String pageSize);

    /**
     * Returns the OrderGoodsDetailBean list for one orderId.
     */
    @FormUrlEncoded
    @POST("queryOrderDetailList")
    Observable<JsonResultModel<List<OrderGoodsDetailBean>>> queryOrderDetailList(@Field("type") String type,
                                                                                 @Field("orderId") String orderId);

    /**
     * itemStar is text too, e.g. a rating of 5 goes as itemStar=5, sent with the itemId and the
     * caller's userName and userPhone.
     */
    @FormUrlEncoded
    @POST("addEvaluate")
    Observable<JsonResultModel<Object>> addEvaluate(@Field("type") String type,
                                                    @Field("itemId") String itemId,
                                                    @Field("itemStar") String itemStar,
                                                    @Field("description") String description,
                                                    @Field("userName") String userName,
                                                    @Field("userPhone") String userPhone);
}
