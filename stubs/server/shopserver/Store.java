/*
 * Stand-in for the shop service's data: the in-memory store of ShopServer, filled from the plain
 * data file seed.json and changed by the calls. Field names equal the JSON names the app reads;
 * fields marked @ServerOnly are kept here but never sent.
 */
package shopserver;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** Marks a field the server keeps but does not send. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ServerOnly {
    }

    public static class Company {
        public long id;
        public String name;
        public String address;
    }

    public static class Compound {
        public long id;
        public String name;
        public String address;
        @ServerOnly
        public long companyId;
    }

    /** An employee of a company; the app's UserBean. */
    public static class User {
        public long id;
        public String name;
        public String phone;
        public String headPicUrl;
        @ServerOnly
        public long companyId;
        /** The device the person signed up from. */
        @ServerOnly
        public String deviceId;
    }

    public static class ShopType {
        public String name;
        public String logo;
        public int typeSequenceNumber;
    }

    public static class Shop {
        public Long shopId;
        public String shopUuid;
        public String shopName;
        public Long userId;
        public int shopStatus;
        /** 0 general, 1 special (fuel), 2 appointment. */
        public int shopCategory;
        public String shopPicUrl;
        public double shopPro;
        public List<String> shopAddress;
        /** 0 delivery to the door, 1 service in the shop, 2 pick-up in the shop. */
        public int fixAddress;
        @ServerOnly
        public List<Long> compoundIds = new ArrayList<>();
        /** Opening days, 1 Monday .. 7 Sunday. */
        @ServerOnly
        public List<Integer> workDays = new ArrayList<>();
        @ServerOnly
        public String beginTime;
        @ServerOnly
        public String endTime;
    }

    public static class Goods {
        public Long shopId;
        public Long itemId;
        public String itemUuid;
        public String itemName;
        /** List price. */
        public BigDecimal itemPrice;
        /** Selling price. */
        public String newItemPrice;
        public Integer itemStatus;
        /** Sales. */
        public Integer itemSeq;
        public Long itemCategoryId;
        public String imgUrl;
        public String itemDesc;
        public int itemStocks;
        /** Listed among the home page's goods. */
        @ServerOnly
        public boolean recommend;
        /** Listed among the home page's group-buy items. */
        @ServerOnly
        public boolean groupBuy;
    }

    public static class Banner {
        /** 1 web page, 2 shop, 3 goods. */
        public String bid;
        /** URL, shop id or goods id, by bid. */
        public String gTo;
        public String picUrl;
    }

    public static class Permission {
        public Long id;
        public Long employeeId;
        public String employeeName;
        public Integer can_inquiry;
        public Integer can_deliver;
        public String shopUuid;
        public Long shopId;
    }

    public static class Address {
        public Long userDeliveryAddrId;
        public String userDeliveryAddrAddress;
        public String userDeliveryAddrUsername;
        public String userDeliveryAddrPhone;
        public Long userId;
        @ServerOnly
        public String userPhone;
    }

    /** One line of an order; the app's OrderGoodsDetailBean. */
    public static class OrderItem {
        public Long orderDetailId;
        public Long itemId;
        public String itemName;
        /** Unit price paid. */
        public BigDecimal itemPrice;
        /** Quantity as sent (pieces, or litres for fuel). */
        public String itemNumbers;
        /** Reviewed. */
        public boolean evalute;
    }

    public static class Order {
        public Long orderId;
        public String orderNo;
        /** 0 not paid, 1 paid, 2 finished, 3 cancelled, 4 refund asked, 5 refunded. */
        public Integer orderStatus;
        public String statusName;
        public String orderCreateTime;
        public String orderDeliveryAddress;
        public String orderDeliveryUsername;
        public String orderDeliveryPhone;
        public BigDecimal orderTotalPrice;
        public String orderRemark;
        /** 0 Alipay, 1 WeChat, 2 UnionPay, 3 pay in the shop (appointment). */
        public Integer orderPayWay;
        public Long orderSubUserId;
        /** 0 appointment, 1 paid online. */
        public int orderCategory;
        public String orderEndTime;
        public String orderBookTime;
        public String shopName;
        public long orderShopId;
        /** Phone of the user who ordered. */
        @ServerOnly
        public String userPhone;
        @ServerOnly
        public List<OrderItem> items = new ArrayList<>();
        /** UnionPay transaction number and time (yyyyMMddHHmmss). */
        @ServerOnly
        public String tn;
        @ServerOnly
        public String txnTime;
        /** Set when a UnionPay result naming this order's tn was verified. */
        @ServerOnly
        public boolean bankPaid;
        @ServerOnly
        public String refundReason;
    }

    /** A review of an item; the app's ItemEvaluateInfoBean. */
    public static class Review {
        public Long itemId;
        public String userName;
        public String returnDate;
        public int star;
        public String description;
        public String imageUrl;
        @ServerOnly
        public String userPhone;
    }

    public List<Company> companies = new ArrayList<>();
    public List<Compound> compounds = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    /** Registered devices: device id to phone. */
    public Map<String, String> devices = new LinkedHashMap<>();
    /** Last captcha made per phone. */
    public Map<String, String> captchas = new LinkedHashMap<>();
    public List<ShopType> shopTypes = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Permission> permissions = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Review> reviews = new ArrayList<>();
    /** Status names by order status 0..5. */
    public List<String> statusNames = new ArrayList<>();

    public static Store load(Reader seed) {
        Store store = new Gson().fromJson(seed, Store.class);
        for (Order order : store.orders) {
            order.statusName = store.statusName(order.orderStatus);
        }
        return store;
    }

    public String statusName(int status) {
        return status >= 0 && status < statusNames.size() ? statusNames.get(status) : "";
    }

    public synchronized Order order(long orderId) {
        for (Order order : orders) {
            if (order.orderId == orderId) {
                return order;
            }
        }
        return null;
    }

    public synchronized Goods goods(long itemId) {
        for (Goods g : goods) {
            if (g.itemId == itemId) {
                return g;
            }
        }
        return null;
    }

    public synchronized Shop shop(long shopId) {
        for (Shop shop : shops) {
            if (shop.shopId == shopId) {
                return shop;
            }
        }
        return null;
    }

    public synchronized List<User> usersByPhone(String phone) {
        List<User> list = new ArrayList<>();
        for (User user : users) {
            if (user.phone.equals(phone)) {
                list.add(user);
            }
        }
        return list;
    }
}
