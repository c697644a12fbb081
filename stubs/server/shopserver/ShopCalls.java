/*
 * Stand-in for the shop service's rules: one method per call of the app's ApiService, each
 * computing its reply from the form fields and the Store. Codes: 1 ok, 0 error, others per call.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Computes each reply of the shop service from form fields and the shared Store. Every call that
 * reads or changes the Store goes through handle, which holds the Store's lock, so the private
 * methods below read and change Store lists with no locking of their own and run one at a time.
 */
class ShopCalls {

    /** Goods per page of queryNewsList; the app counts pages with the same number. */
    static final int GOODS_PAGE_SIZE = 15;

    /**
     * Weekday labels indexed by the store's weekday number minus one, so index 0 is Monday and
     * index 6 is Sunday.
     */
    private static final String[] WEEK_NAMES = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /**
     * Outcome of one call: code 1 is ok, 0 is error, and 2 to 4 have meanings that depend on the
     * call. The result is the object to send, or null for none.
     */
    static class Reply {
        final int code;
        final Object result;

        Reply(int code, Object result) {
            this.code = code;
            this.result = result;
        }
    }

    /**
     * handle locks this object for the whole call, so code that changes the Store outside handle
     * must hold the same lock to stay consistent with these calls.
     */
    private final Store store;
    /**
     * Prefix of the notify URL handed out by addPreOrder. It is joined to "payNotify" with no
     * separator added, so any separator must already be at its end.
     */
    private final String baseUrl;
    /**
     * Source of the four-digit captchas.
     */
    private final Random random = new Random();

    ShopCalls(Store store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
    }

    /**
     * Dispatches by call name, with the whole call inside the Store lock, so a multi-step change
     * such as makeOrder's check-then-take of stock cannot interleave with another request. An
     * unknown name gives null, which is no Reply at all, unlike error(), which gives code 0.
     */
    Reply handle(String call, Map<String, String> p) {
        synchronized (store) {
            switch (call) {
                case "getCaptcha":
                    return getCaptcha(p);
                case "addEmployee":
                    return addEmployee(p);
                case "register":
                    return register(p);
                case "login":
                    return login(p);
                case "queryBanners":
                    // Banners are passed on as they stand, with no filtering by compound or by any
                    // form field.
                    return ok(store.banners);
                case "queryIndexData":
                    return queryIndexData(p);
                case "queryShopById":
                    return queryShopById(p);
                case "queryShopsList":
                    return queryShopsList(p);
                case "queryEmployeeShopPermission":
                    return queryEmployeeShopPermission(p);
                case "queryShopsWorkTime":
                    return queryShopsWorkTime(p);
                case "queryNewsListCounts":
                    return queryNewsListCounts(p);
                case "queryNewsList":
                    return queryNewsList(p);
                case "querySearchList":
                    return querySearchList(p);
                case "queryNewsById":
                    return queryNewsById(p);
                case "queryEvaluateList":
                    return queryEvaluateList(p);
                case "queryConsigneeList":
                    return queryConsigneeList(p);
                case "addConsignee":
                    return addConsignee(p);
                case "updateConsignee":
                    return updateConsignee(p);
                case "deleteConsignee":
                    return deleteConsignee(p);
                case "addPreOrder":
                    return addPreOrder(p);
                case "addSubOrder":
                    return addSubOrder(p);
                case "updateOrderPayStatusSuccess":
                    return updateOrderPayStatusSuccess(p);
                case "unionVerify":
                    return unionVerify(p);
                case "QueryUnionOrderStatus":
                    return queryUnionOrderStatus(p);
                case "orderCancel":
                    return orderCancel(p);
                case "orderFinish":
                    return orderFinish(p);
                case "orderApplyRefund":
                    return orderApplyRefund(p);
                case "orderShipments":
                    return orderShipments(p);
                case "queryOrderList":
                    return queryOrderList(p);
                case "queryOrderList2Counts":
                    // Counts the same filtered list that queryOrderList2 pages through, so the
                    // count and the pages agree for the same orderShopId and orderStatus.
                    return ok(shopOrders(p).size());
                case "queryOrderList2":
                    return queryOrderList2(p);
                case "queryOrderDetailList":
                    return queryOrderDetailList(p);
                case "addEvaluate":
                    return addEvaluate(p);
                default:
                    return null;
            }
        }
    }

    // ---- sign up / sign in ----

    private Reply getCaptcha(Map<String, String> p) {
        // The phone arrives hex-encoded. phone() gives null when it does not decode to digits, and
        // that case is rejected.
        String phone = phone(p.get("phone"));
        if (phone == null) {
            return error();
        }
        // A number from 0 to 9999, zero-padded to four digits; for example, 42 gives "0042".
        String captcha = String.format("%04d", random.nextInt(10000));
        // Holds one captcha per phone, so a new request replaces the previous one.
        store.captchas.put(phone, captcha);
        Map<String, String> result = new LinkedHashMap<>();
        result.put("captcha", captcha);
        return ok(result);
    }

    private Reply addEmployee(Map<String, String> p) {
        String device = text(p, "deviceId");
        String phone = phone(p.get("phone"));
        String name = text(p, "name");
        String companyName = text(p, "remarks");
        // All four fields are required. text() trims, so blank values count as missing. The
        // remarks field carries the company name.
        if (device.isEmpty() || phone == null || name.isEmpty() || companyName.isEmpty()) {
            return error();
        }
        // devices maps a device id to a phone. Code 2 means this device is already bound to this
        // same phone.
        if (phone.equals(store.devices.get(device))) {
            return new Reply(2, null);
        }
        // Code 3 means the phone is bound to some other device.
        if (store.devices.containsValue(phone)) {
            return new Reply(3, null);
        }
        // Code 4 means a user record with this phone already holds this device id, even though the
        // device is not bound in devices.
        for (Store.User user : store.usersByPhone(phone)) {
            if (device.equals(user.deviceId)) {
                return new Reply(4, null);
            }
        }
        Store.Company company = null;
        // Company names are compared ignoring case. The loop does not stop at a match, so when
        // names repeat, the last match wins.
        for (Store.Company c : store.companies) {
            if (c.name.equalsIgnoreCase(companyName)) {
                company = c;
            }
        }
        if (company == null) {
            return error();
        }
        Store.User user = null;
        // Keeps one user per phone and company. An existing record is reused, and only its name
        // and device change. Otherwise a new record gets the next free id and an empty head
        // picture.
        for (Store.User u : store.usersByPhone(phone)) {
            if (u.companyId == company.id) {
                user = u;
            }
        }
        if (user == null) {
            user = new Store.User();
            user.id = nextUserId();
            user.phone = phone;
            user.headPicUrl = "";
            user.companyId = company.id;
            store.users.add(user);
        }
        // Only the user record changes here; the device is not bound in store.devices, which only
        // register does.
        user.name = name;
        user.deviceId = device;
        return ok(null);
    }

    /**
     * Binds a device to the phone of an existing user. Code 2 means the device is already bound to
     * any phone, 3 means the phone is bound to another device, and 0 means no user has that phone.
     * After success, login works by deviceId.
     */
    private Reply register(Map<String, String> p) {
        String device = text(p, "deviceId");
        String phone = phone(p.get("phone"));
        if (device.isEmpty() || phone == null) {
            return error();
        }
        if (store.devices.containsKey(device)) {
            return new Reply(2, null);
        }
        if (store.devices.containsValue(phone)) {
            return new Reply(3, null);
        }
        if (store.usersByPhone(phone).isEmpty()) {
            return error();
        }
        store.devices.put(device, phone);
        return ok(null);
    }

    private Reply login(Map<String, String> p) {
        // No phone is sent. The device id alone selects the phone, through the binding made by
        // register.
        String phone = store.devices.get(text(p, "deviceId"));
        if (phone == null) {
            return error();
        }
        List<Store.User> users = store.usersByPhone(phone);
        if (users.isEmpty()) {
            return error();
        }
        // Builds one entry per user record with this phone, so one per company. Each entry is
        // serialized with GSON and extended with compoundsList.
        List<JsonObject> result = new ArrayList<>();
        for (Store.User user : users) {
            JsonObject json = ShopServer.GSON.toJsonTree(user).getAsJsonObject();
            JsonArray compounds = new JsonArray();
            for (Store.Compound compound : store.compounds) {
                // Each compound of the user's company gets its company embedded as "company".
                // company() gives null when no company has that id, and GSON turns null into a
                // JSON null.
                if (compound.companyId == user.companyId) {
                    JsonObject c = ShopServer.GSON.toJsonTree(compound).getAsJsonObject();
                    c.add("company", ShopServer.GSON.toJsonTree(company(compound.companyId)));
                    compounds.add(c);
                }
            }
            json.add("compoundsList", compounds);
            result.add(json);
        }
        return ok(result);
    }

    // ---- home and shops ----

    private Reply queryIndexData(Map<String, String> p) {
        Store.Compound compound = compound(p.get("compoundsId"));
        if (compound == null) {
            return error();
        }
        // Sorted on a copy, so the order of store.shopTypes is left unchanged; the copy runs by
        // ascending typeSequenceNumber.
        List<Store.ShopType> types = new ArrayList<>(store.shopTypes);
        Collections.sort(types, (a, b) -> Integer.compare(a.typeSequenceNumber, b.typeSequenceNumber));
        // -1 means every category, so this is every shop that serves the compound.
        List<Store.Shop> shops = shopsOf(compound.id, -1);
        List<Store.Goods> groupItems = new ArrayList<>();
        List<Store.Goods> items = new ArrayList<>();
        for (Store.Goods g : store.goods) {
            // Goods count only when their shop serves the compound. One item can appear in both
            // lists when it is both group-buy and recommended.
            if (servedIn(g.shopId, shops)) {
                if (g.groupBuy) {
                    groupItems.add(g);
                }
                if (g.recommend) {
                    items.add(g);
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("shopTypeList", types);
        result.put("groupItemList", groupItems);
        result.put("marketInfoList", shops);
        result.put("itemList", items);
        return ok(result);
    }

    private Reply queryShopById(Map<String, String> p) {
        Store.Shop shop = shop(p.get("shopId"));
        return shop == null ? error() : ok(shop);
    }

    private Reply queryShopsList(Map<String, String> p) {
        Store.Compound compound = compound(p.get("compoundsId"));
        Long category = number(p.get("shopCategory"));
        if (compound == null) {
            return error();
        }
        // A missing or non-numeric shopCategory becomes -1, which lists shops of every category.
        return ok(shopsOf(compound.id, category == null ? -1 : category.intValue()));
    }

    private Reply queryEmployeeShopPermission(Map<String, String> p) {
        // A missing or non-numeric id gives null. No employeeId equals null, so the list comes
        // back empty with code 1 rather than as an error.
        Long employeeId = number(p.get("employeeId"));
        List<Store.Permission> result = new ArrayList<>();
        for (Store.Permission permission : store.permissions) {
            if (permission.employeeId.equals(employeeId)) {
                result.add(permission);
            }
        }
        return ok(result);
    }

    /** The shop's opening days among the next seven days, today first. */
    private Reply queryShopsWorkTime(Map<String, String> p) {
        Store.Shop shop = shop(p.get("shopId"));
        if (shop == null) {
            return error();
        }
        List<Map<String, String>> result = new ArrayList<>();
        // Starts from the current day in the default time zone. The loop moves it forward one day
        // at a time, across month and year ends.
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            // Calendar counts Sunday as 1; the store counts Monday as 1.
            int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            // Worked through the formula above: Sunday is Calendar 1, and (1 + 5) % 7 + 1 = 7.
            // Monday is 2, which gives 1, and Saturday is 7, which gives 6. Only days in
            // shop.workDays are listed, so fewer than seven entries, or none, may come back.
            if (shop.workDays.contains(weekday)) {
                Map<String, String> date = new LinkedHashMap<>();
                // Every entry carries the same hours, since a shop has a single beginTime and
                // endTime.
                date.put("workDate", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
                date.put("week", WEEK_NAMES[weekday - 1]);
                date.put("beginTime", shop.beginTime);
                date.put("endTime", shop.endTime);
                result.add(date);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return ok(result);
    }

    // ---- goods ----

    private Reply queryNewsListCounts(Map<String, String> p) {
        Store.Shop shop = shop(p.get("shopId"));
        // Counts every goods item of the shop without the compound check that queryNewsList makes.
        // With GOODS_PAGE_SIZE of 15, 31 goods make 3 pages.
        return shop == null ? error() : ok(goodsOf(shop).size());
    }

    private Reply queryNewsList(Map<String, String> p) {
        Store.Shop shop = shop(p.get("shopId"));
        Long page = number(p.get("page"));
        Store.Compound compound = compound(p.get("compoundsId"));
        // page is 1-based, so 0, negative or non-numeric pages are errors.
        if (shop == null || page == null || page < 1 || compound == null) {
            return error();
        }
        // A shop that does not serve the compound gives an empty list with code 1, not an error.
        if (!shop.compoundIds.contains(compound.id)) {
            return ok(new ArrayList<Store.Goods>());
        }
        // For example, with 20 goods, page 1 holds items 0 to 14, page 2 holds items 15 to 19, and
        // page 3 is empty.
        return ok(page(goodsOf(shop), page.intValue(), GOODS_PAGE_SIZE));
    }

    /** Goods of the shop whose name contains the text, or whose code equals it. */
    private Reply querySearchList(Map<String, String> p) {
        // Lowercased once here so that the name test below ignores case. The code test uses
        // equalsIgnoreCase on the same text.
        String text = text(p, "itemName").toLowerCase();
        Store.Shop shop = shop(p.get("marketId"));
        Store.Compound compound = compound(p.get("compoundsId"));
        if (text.isEmpty() || shop == null || compound == null) {
            return error();
        }
        List<Store.Goods> result = new ArrayList<>();
        if (shop.compoundIds.contains(compound.id)) {
            for (Store.Goods g : goodsOf(shop)) {
                // The name test matches a substring, while the code test must match the whole
                // string.
                if (g.itemName.toLowerCase().contains(text) || text.equalsIgnoreCase(g.itemUuid)) {
                    result.add(g);
                }
            }
        }
        return ok(result);
    }

    private Reply queryNewsById(Map<String, String> p) {
        Store.Goods g = goods(p.get("itemId"));
        Store.Compound compound = compound(p.get("compoundsId"));
        // The goods' shop must serve the compound. Otherwise the call is an error, not an empty
        // result.
        if (g == null || compound == null || !store.shop(g.shopId).compoundIds.contains(compound.id)) {
            return error();
        }
        return ok(g);
    }

    /** Reviews of the item, newest first. */
    private Reply queryEvaluateList(Map<String, String> p) {
        Long itemId = number(p.get("itemId"));
        List<Store.Review> result = new ArrayList<>();
        for (Store.Review review : store.reviews) {
            if (review.itemId.equals(itemId)) {
                // Inserting at the front reverses store order, so the reviews added last come
                // first.
                result.add(0, review);
            }
        }
        return ok(result);
    }

    // ---- delivery addresses ----

    private Reply queryConsigneeList(Map<String, String> p) {
        // userPhone is taken as sent, without decoding through phone(), and must equal the stored
        // phone exactly.
        String phone = text(p, "userPhone");
        List<Store.Address> result = new ArrayList<>();
        for (Store.Address address : store.addresses) {
            if (address.userPhone.equals(phone)) {
                result.add(address);
            }
        }
        return ok(result);
    }

    private Reply addConsignee(Map<String, String> p) {
        // Unlike queryConsigneeList, this call needs the phone to belong to a user. The address is
        // tied to the first such user.
        List<Store.User> users = store.usersByPhone(text(p, "userPhone"));
        if (users.isEmpty() || !addressFieldsGiven(p)) {
            return error();
        }
        // The next id is one above the largest in use, starting at 1. With ids 3 and 7 the new one
        // is 8, and freed ids below the largest are not reused.
        long id = 1;
        for (Store.Address a : store.addresses) {
            id = Math.max(id, a.userDeliveryAddrId + 1);
        }
        Store.Address address = new Store.Address();
        address.userDeliveryAddrId = id;
        address.userId = users.get(0).id;
        address.userPhone = users.get(0).phone;
        setAddressFields(address, p);
        store.addresses.add(address);
        // The new id is sent back as a string.
        return ok("" + id);
    }

    private Reply updateConsignee(Map<String, String> p) {
        Store.Address address = address(p.get("deliveryId"));
        if (address == null || !addressFieldsGiven(p)) {
            return error();
        }
        // All three fields are replaced together, while the owner and the id stay.
        setAddressFields(address, p);
        return ok("" + address.userDeliveryAddrId);
    }

    private Reply deleteConsignee(Map<String, String> p) {
        Store.Address address = address(p.get("deliveryId"));
        if (address == null) {
            return error();
        }
        // The reply carries the removed address's id as a string.
        store.addresses.remove(address);
        return ok("" + address.userDeliveryAddrId);
    }

    // ---- orders and payment ----

    private Reply addPreOrder(Map<String, String> p) {
        Long payWay = number(p.get("payWay"));
        Long category = number(p.get("orderCategory"));
        // Only pay ways 0 to 2 are accepted here; 3 belongs to addSubOrder. The check runs before
        // makeOrder, so a bad pay way takes no stock.
        if (payWay == null || payWay < 0 || payWay > 2) {
            return error();
        }
        // makeOrder returns the stored Order on success, or otherwise the Reply to send, which is
        // passed back as it is.
        Object made = makeOrder(p.get("shopId"), p.get("itemIds"), text(p, "userPhone"));
        if (!(made instanceof Store.Order)) {
            return (Reply) made;
        }
        Store.Order order = (Store.Order) made;
        order.orderDeliveryAddress = text(p, "address");
        order.orderDeliveryPhone = text(p, "phone");
        order.orderDeliveryUsername = text(p, "deliveryName");
        order.orderRemark = text(p, "remark");
        order.orderPayWay = payWay.intValue();
        // A missing or non-numeric orderCategory defaults to 1. Category 0 is what addSubOrder
        // sets and what orderFinish treats specially.
        order.orderCategory = category == null ? 1 : category.intValue();
        order.orderBookTime = text(p, "bookTime");
        Map<String, String> result = new LinkedHashMap<>();
        // Pay way 2 gets a tn built from the order number, plus the txnTime that
        // queryUnionOrderStatus later checks. The other ways get the order number as out_trade_no
        // and the notify URL.
        if (payWay == 2) {
            order.tn = "TN" + order.orderNo;
            result.put("tn", order.tn);
            result.put("orderId", order.orderNo);
            result.put("txnTime", order.txnTime);
        } else {
            result.put("out_trade_no", order.orderNo);
            result.put("notifyUrl", baseUrl + "payNotify");
        }
        return ok(result);
    }

    /** An appointment: paid in the shop (pay way 3), order category 0. */
    private Reply addSubOrder(Map<String, String> p) {
        Long payWay = number(p.get("payWay"));
        // Only pay way 3 is accepted; a missing value is an error too.
        if (payWay == null || payWay != 3) {
            return error();
        }
        // The user is found by deliveryPhone here, not by userPhone as in addPreOrder.
        Object made = makeOrder(p.get("shopId"), p.get("itemIds"), text(p, "deliveryPhone"));
        if (!(made instanceof Store.Order)) {
            return (Reply) made;
        }
        Store.Order order = (Store.Order) made;
        order.orderDeliveryAddress = text(p, "deliveryShopPath");
        order.orderDeliveryPhone = text(p, "deliveryShopPhone");
        order.orderDeliveryUsername = text(p, "deliveryName");
        order.orderRemark = text(p, "remark");
        order.orderPayWay = 3;
        order.orderCategory = 0;
        order.orderBookTime = text(p, "applyTime");
        // The result is the order number. The order stays in status 0 until it is finished or
        // cancelled.
        return ok(order.orderNo);
    }

    /** The client reports a payment made through Alipay, WeChat or UnionPay. */
    private Reply updateOrderPayStatusSuccess(Map<String, String> p) {
        // Looked up by order number (orderNo), not by the numeric orderId.
        Store.Order order = orderByNo(text(p, "outTradeNo"));
        if (order == null) {
            return error();
        }
        // Status 0 becomes 1. A repeated report for an order already at 1 also answers ok, and any
        // other status gives code 2.
        if (order.orderStatus == 0) {
            setStatus(order, 1);
        } else if (order.orderStatus != 1) {
            return new Reply(2, null);
        }
        return ok(null);
    }

    /** Accepts a UnionPay result that names the tn of a UnionPay order; that order is then paid. */
    private Reply unionVerify(Map<String, String> p) {
        // Scans orders in store order and takes the first whose tn appears anywhere inside
        // resultData.
        String resultData = text(p, "resultData");
        for (Store.Order order : store.orders) {
            if (order.tn != null && resultData.contains(order.tn)) {
                // Only bankPaid is set and orderStatus stays as it is; queryUnionOrderStatus reads
                // this flag.
                order.bankPaid = true;
                return ok(null);
            }
        }
        return error();
    }

    /** 1 when the UnionPay order is paid, else 0. */
    private Reply queryUnionOrderStatus(Map<String, String> p) {
        Store.Order order = orderByNo(text(p, "orderId"));
        // The txnTime sent must equal the one that makeOrder stored and addPreOrder returned. An
        // order without a tn (any pay way but 2) is an error.
        if (order == null || order.tn == null || !text(p, "txnTime").equals(order.txnTime)) {
            return error();
        }
        int status = order.orderStatus;
        // Paid means either the bank flag is set or the status shows payment: 1, 2, 4 or 5. Status
        // 0 or 3 alone counts as unpaid.
        boolean paid = order.bankPaid || status == 1 || status == 2 || status == 4 || status == 5;
        // On success the result is the status name, not the number.
        return paid ? ok(order.statusName) : error();
    }

    /** Only an order not paid yet can be cancelled; its goods go back to stock. */
    private Reply orderCancel(Map<String, String> p) {
        Store.Order order = order(p.get("orderId"));
        if (order == null) {
            return error();
        }
        if (order.orderStatus != 0) {
            return new Reply(2, null);
        }
        // Each line returns the units that makeOrder took: itemNumbers "2.5" gives back 3,
        // matching the rounding up at order time. Goods no longer in the store are skipped.
        for (Store.OrderItem item : order.items) {
            Store.Goods g = store.goods(item.itemId);
            if (g != null) {
                g.itemStocks += units(new BigDecimal(item.itemNumbers));
            }
        }
        setStatus(order, 3);
        return ok(order.statusName);
    }

    /** Receipt confirmed: a paid order, or an appointment (category 0) not paid yet. */
    private Reply orderFinish(Map<String, String> p) {
        Store.Order order = order(p.get("orderId"));
        if (order == null) {
            return error();
        }
        // Allowed for status 1, or for status 0 when the category is 0. So an appointment from
        // addSubOrder can finish unpaid, while an unpaid order from addPreOrder gets code 2.
        if (order.orderStatus != 1 && !(order.orderStatus == 0 && order.orderCategory == 0)) {
            return new Reply(2, null);
        }
        setStatus(order, 2);
        return ok(order.statusName);
    }

    private Reply orderApplyRefund(Map<String, String> p) {
        Store.Order order = order(p.get("orderId"));
        String reason = text(p, "refundReason");
        // The userPhone sent must equal the order's phone, and a blank reason is an error.
        if (order == null || reason.isEmpty() || !order.userPhone.equals(text(p, "userPhone"))) {
            return error();
        }
        // Only a paid order (status 1) can move to refund (status 4), and the result is the new
        // status number.
        if (order.orderStatus != 1) {
            return new Reply(2, null);
        }
        order.refundReason = reason;
        setStatus(order, 4);
        return ok(order.orderStatus);
    }

    /** Shipped by an employee who may deliver for the order's shop. */
    private Reply orderShipments(Map<String, String> p) {
        Store.Order order = order(p.get("orderId"));
        // userTel names an employee, and mayDeliver needs a permission for the order's shop with
        // can_deliver set to 1.
        if (order == null || !mayDeliver(text(p, "userTel"), order.orderShopId)) {
            return error();
        }
        if (order.orderStatus != 1) {
            return new Reply(2, null);
        }
        // Moves the order to 2, the same status orderFinish sets, which also stamps the end time.
        setStatus(order, 2);
        return ok(order.statusName);
    }

    /** The user's orders, newest first. */
    private Reply queryOrderList(Map<String, String> p) {
        // memberId carries the user's phone, which is compared exactly.
        String phone = text(p, "memberId");
        List<Store.Order> result = new ArrayList<>();
        for (Store.Order order : store.orders) {
            if (order.userPhone.equals(phone)) {
                result.add(0, order);
            }
        }
        return ok(result);
    }

    private Reply queryOrderList2(Map<String, String> p) {
        Long page = number(p.get("page"));
        Long pageSize = number(p.get("pageSize"));
        // page and pageSize must both be at least 1.
        if (page == null || page < 1 || pageSize == null || pageSize < 1) {
            return error();
        }
        return ok(page(shopOrders(p), page.intValue(), pageSize.intValue()));
    }

    private Reply queryOrderDetailList(Map<String, String> p) {
        Store.Order order = order(p.get("orderId"));
        // Returns the order's lines as stored, including their evalute flags.
        return order == null ? error() : ok(order.items);
    }

    /** Stores a review of an item of one of the user's finished orders and marks that line. */
    private Reply addEvaluate(Map<String, String> p) {
        Long itemId = number(p.get("itemId"));
        String description = text(p, "description");
        String phone = text(p, "userPhone");
        int star;
        try {
            // Parsed as a decimal and then truncated toward zero: "4.7" gives 4, while "0.5" gives
            // 0 and fails the range test below.
            star = (int) Double.parseDouble(text(p, "itemStar"));
        } catch (NumberFormatException e) {
            return error();
        }
        if (itemId == null || star < 1 || star > 5 || description.isEmpty()) {
            return error();
        }
        Store.OrderItem line = null;
        // Finds the first unreviewed line for this item in the user's finished orders (status 2),
        // in store order, oldest first. Each bought line allows one review.
        for (Store.Order order : store.orders) {
            if (line == null && order.userPhone.equals(phone) && order.orderStatus == 2) {
                for (Store.OrderItem item : order.items) {
                    if (line == null && item.itemId.equals(itemId) && !item.evalute) {
                        line = item;
                    }
                }
            }
        }
        if (line == null) {
            return error();
        }
        // Marking the line means later reviews of the same item must find another unreviewed line.
        line.evalute = true;
        Store.Review review = new Store.Review();
        review.itemId = itemId;
        review.userName = text(p, "userName");
        review.returnDate = now("yyyy-MM-dd HH:mm:ss");
        review.star = star;
        review.description = description;
        List<Store.User> users = store.usersByPhone(phone);
        // The review shows the head picture of the first user with this phone, or empty text when
        // no user has it.
        review.imageUrl = users.isEmpty() ? "" : users.get(0).headPicUrl;
        review.userPhone = phone;
        store.reviews.add(review);
        return ok(null);
    }

    /**
     * Builds an order of the shop from the goods list the app sends (each with itemId and
     * itemNumbers, or itemNumbersFloat litres for fuel): checks and takes the stock, prices the
     * lines with the store's prices. Returns the new Order, or the Reply to send (2 when short).
     */
    private Object makeOrder(String shopId, String itemIds, String userPhone) {
        // userPhone must belong to a user, and that user's first record becomes orderSubUserId.
        Store.Shop shop = shop(shopId);
        List<Store.User> users = store.usersByPhone(userPhone);
        if (shop == null || users.isEmpty()) {
            return error();
        }
        List<Store.Goods> lineGoods = new ArrayList<>();
        List<BigDecimal> amounts = new ArrayList<>();
        try {
            // A missing itemIds is parsed from empty text and fails as not an array. That case,
            // bad JSON, a missing itemId and an unparsable amount all throw a RuntimeException,
            // which ends in error() below.
            JsonArray lines = JsonParser.parseString(itemIds == null ? "" : itemIds).getAsJsonArray();
            for (JsonElement element : lines) {
                JsonObject line = element.getAsJsonObject();
                Store.Goods g = store.goods(line.get("itemId").getAsLong());
                // itemNumbers wins when given. itemNumbersFloat is read only when itemNumbers is
                // missing, null or blank.
                String amount = field(line, "itemNumbers");
                if (amount.isEmpty()) {
                    amount = field(line, "itemNumbersFloat");
                }
                BigDecimal value = new BigDecimal(amount);
                // Every line must be goods of this shop with a positive quantity. A zero or
                // negative amount rejects the whole order.
                if (g == null || !g.shopId.equals(shop.shopId) || value.signum() <= 0) {
                    return error();
                }
                lineGoods.add(g);
                amounts.add(value);
            }
        } catch (RuntimeException e) {
            return error();
        }
        // An empty array "[]" is an error.
        if (lineGoods.isEmpty()) {
            return error();
        }
        // Every line is checked before any stock is taken, so a short line leaves all stocks
        // unchanged. units rounds litres up, so 2.2 needs 3 in stock.
        for (int i = 0; i < lineGoods.size(); i++) {
            if (lineGoods.get(i).itemStocks < units(amounts.get(i))) {
                return new Reply(2, null);
            }
        }
        Store.Order order = new Store.Order();
        // New ids are one above the largest order id and the largest line id across all orders,
        // both starting at 1.
        long orderId = 1;
        long detailId = 1;
        for (Store.Order o : store.orders) {
            orderId = Math.max(orderId, o.orderId + 1);
            for (Store.OrderItem item : o.items) {
                detailId = Math.max(detailId, item.orderDetailId + 1);
            }
        }
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < lineGoods.size(); i++) {
            Store.Goods g = lineGoods.get(i);
            // Stock falls by the same rounded units that orderCancel later gives back.
            g.itemStocks -= units(amounts.get(i));
            Store.OrderItem item = new Store.OrderItem();
            item.orderDetailId = detailId++;
            item.itemId = g.itemId;
            item.itemName = g.itemName;
            // The price comes from the store's newItemPrice text, not from the app.
            item.itemPrice = new BigDecimal(g.newItemPrice);
            item.itemNumbers = amounts.get(i).toPlainString();
            // Lines are summed at full precision and rounded once at the end: 7.35 × 2.5 = 18.375,
            // which setScale(2, HALF_UP) turns into 18.38.
            total = total.add(item.itemPrice.multiply(amounts.get(i)));
            order.items.add(item);
        }
        order.orderId = orderId;
        order.txnTime = now("yyyyMMddHHmmss");
        // The order number is the 14-digit txnTime followed by the id padded to four digits, so id
        // 12 adds "0012"; ids above 9999 add more digits.
        order.orderNo = order.txnTime + String.format("%04d", orderId);
        order.orderCreateTime = now("yyyy-MM-dd HH:mm:ss");
        order.orderTotalPrice = total.setScale(2, RoundingMode.HALF_UP);
        order.orderSubUserId = users.get(0).id;
        order.userPhone = userPhone;
        order.shopName = shop.shopName;
        order.orderShopId = shop.shopId;
        // The order is created unpaid (status 0) and stored only now, after every check has
        // passed.
        setStatus(order, 0);
        store.orders.add(order);
        return order;
    }

    // ---- helpers ----

    private Reply ok(Object result) {
        return new Reply(1, result);
    }

    private Reply error() {
        return new Reply(0, null);
    }

    /**
     * The name comes from the store's table for the number. The end time is stamped only for 2
     * (finished or shipped) and 3 (cancelled).
     */
    private void setStatus(Store.Order order, int status) {
        order.orderStatus = status;
        order.statusName = store.statusName(status);
        if (status == 2 || status == 3) {
            order.orderEndTime = now("yyyy-MM-dd HH:mm:ss");
        }
    }

    /** Stock units a quantity takes: whole pieces, litres rounded up. */
    private static int units(BigDecimal amount) {
        // CEILING rounds positive amounts up: 2 stays 2, while 2.01 becomes 3.
        return amount.setScale(0, RoundingMode.CEILING).intValue();
    }

    private boolean mayDeliver(String phone, long shopId) {
        for (Store.User user : store.usersByPhone(phone)) {
            for (Store.Permission permission : store.permissions) {
                // can_deliver is compared with equals, so a null flag means no permission rather
                // than a failed unboxing.
                if (permission.employeeId == user.id && permission.shopId == shopId
                        && Integer.valueOf(1).equals(permission.can_deliver)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Orders of the shop with the status asked (-1 all), newest first. */
    private List<Store.Order> shopOrders(Map<String, String> p) {
        // Without a numeric orderShopId nothing matches. A missing or -1 orderStatus keeps every
        // status. Front insertion puts the newest orders first.
        Long shopId = number(p.get("orderShopId"));
        Long status = number(p.get("orderStatus"));
        List<Store.Order> result = new ArrayList<>();
        for (Store.Order order : store.orders) {
            if (shopId != null && order.orderShopId == shopId
                    && (status == null || status == -1 || order.orderStatus == status.intValue())) {
                result.add(0, order);
            }
        }
        return result;
    }

    private List<Store.Shop> shopsOf(long compoundId, int category) {
        List<Store.Shop> result = new ArrayList<>();
        for (Store.Shop shop : store.shops) {
            // -1 skips the category test.
            if (shop.compoundIds.contains(compoundId) && (category == -1 || shop.shopCategory == category)) {
                result.add(shop);
            }
        }
        return result;
    }

    private static boolean servedIn(Long shopId, List<Store.Shop> shops) {
        for (Store.Shop shop : shops) {
            // Compared with equals rather than ==, so equal boxed ids match.
            if (shop.shopId.equals(shopId)) {
                return true;
            }
        }
        return false;
    }

    private List<Store.Goods> goodsOf(Store.Shop shop) {
        List<Store.Goods> result = new ArrayList<>();
        for (Store.Goods g : store.goods) {
            if (g.shopId.equals(shop.shopId)) {
                result.add(g);
            }
        }
        return result;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        // from is clamped to the list size, so a page past the end gives an empty list instead of
        // an exception. The result is a new list, separate from later changes to the Store.
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static boolean addressFieldsGiven(Map<String, String> p) {
        // text() trims, so a field holding only spaces counts as missing.
        return !text(p, "address").isEmpty() && !text(p, "name").isEmpty() && !text(p, "deliveryPhone").isEmpty();
    }

    private static void setAddressFields(Store.Address address, Map<String, String> p) {
        address.userDeliveryAddrAddress = text(p, "address");
        address.userDeliveryAddrUsername = text(p, "name");
        address.userDeliveryAddrPhone = text(p, "deliveryPhone");
    }

    private Store.Company company(long id) {
        for (Store.Company company : store.companies) {
            if (company.id == id) {
                return company;
            }
        }
        return null;
    }

    private Store.Compound compound(String id) {
        // A null id matches nothing, and the method then returns null.
        Long n = number(id);
        for (Store.Compound compound : store.compounds) {
            if (n != null && compound.id == n) {
                return compound;
            }
        }
        return null;
    }

    private Store.Shop shop(String id) {
        Long n = number(id);
        return n == null ? null : store.shop(n);
    }

    private Store.Goods goods(String id) {
        Long n = number(id);
        return n == null ? null : store.goods(n);
    }

    private Store.Order order(String id) {
        Long n = number(id);
        return n == null ? null : store.order(n);
    }

    /**
     * Needs an exact match on the order number; the first match is returned.
     */
    private Store.Order orderByNo(String orderNo) {
        for (Store.Order order : store.orders) {
            if (order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    private Store.Address address(String id) {
        Long n = number(id);
        for (Store.Address address : store.addresses) {
            if (n != null && address.userDeliveryAddrId.equals(n)) {
                return address;
            }
        }
        return null;
    }

    /**
     * One above the largest user id, or 1 when there are no users.
     */
    private long nextUserId() {
        long id = 1;
        for (Store.User user : store.users) {
            id = Math.max(id, user.id + 1);
        }
        return id;
    }

    private static String field(JsonObject json, String name) {
        JsonElement value = json.get(name);
        // JSON numbers come back as their text, for example 2.5 as "2.5". A missing field or a
        // JSON null gives empty text.
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static String text(Map<String, String> p, String name) {
        String value = p.get(name);
        // A missing field reads as empty text, and values are trimmed.
        return value == null ? "" : value.trim();
    }

    private static Long number(String text) {
        try {
            // The text is trimmed first. Decimals such as "1.5" and values beyond the long range
            // give null.
            return text == null ? null : Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now(String pattern) {
        // A new formatter on each call in the default time zone, since SimpleDateFormat is not
        // thread-safe.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The phone from its RC4 form (lowercase hex, empty key), or null when it is not digits. */
    static String phone(String hex) {
        // Null input reads as empty text, which rc4Decode rejects.
        String phone = rc4Decode(hex == null ? "" : hex.trim(), "");
        // The whole decoded text must be 1 to 20 ASCII digits; anything else gives null.
        return phone != null && phone.matches("[0-9]{1,20}") ? phone : null;
    }

    /** Plain RC4 over the hex-decoded bytes; an empty key adds 0 in the key schedule. */
    static String rc4Decode(String hex, String key) {
        // The hex must be non-empty and of even length, with two digits per byte.
        if (hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            // Character.digit returns -1 for a non-hex character, and the whole input is then
            // rejected. Upper and lower case both parse.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            // The high digit comes first, so "a1" gives the byte 0xA1.
            data[i] = (byte) ((hi << 4) | lo);
        }
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        // Key schedule: s starts as the identity permutation 0 to 255, and each position is then
        // swapped with the one picked by the running sum j.
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + s[i] + (k.length == 0 ? 0 : (k[i % k.length] & 0xFF))) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        int x = 0;
        int y = 0;
        // Output stage: for each byte, x steps by one, y adds s[x], the two entries swap, and the
        // byte is XORed with s at their sum mod 256. Because of the XOR, the same routine both
        // encodes and decodes.
        for (int n = 0; n < data.length; n++) {
            x = (x + 1) & 0xFF;
            y = (y + s[x]) & 0xFF;
            int t = s[x];
            s[x] = s[y];
            s[y] = t;
            data[n] = (byte) (data[n] ^ s[(s[x] + s[y]) & 0xFF]);
        }
        // The resulting bytes are read as UTF-8.
        return new String(data, StandardCharsets.UTF_8);
    }
}
