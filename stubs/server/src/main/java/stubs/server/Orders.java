/*
 * Stand-in for the app's own web server: purchases. Orders with their states (INIT waiting for
 * payment, SUCCESS paid, CANCEL), the coupons the server checks against an order, the account
 * balance with its records, and memberships with their sale options and records. An order is
 * paid here only from the account balance; Alipay and WeChat never report a payment to it.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.Catalog.intOf;
import static stubs.server.Catalog.numberOf;
import static stubs.server.Catalog.objects;
import static stubs.server.Catalog.textOf;

class Orders {

    static void register(StubServer server) throws IOException {
        server.seed("seed-purchase.json");
        Orders orders = new Orders(server);
        server.route("/webapp/myAccount", orders::account);
        server.route("/webapp/addOrder", orders::addOrder);
        server.route("/webapp/order/repayInfo", orders::repayInfo);
        server.route("/webapp/order/repay", orders::repay);
        server.route("/webapp/order/payStatus", orders::payStatus);
        server.route("/webapp/cancleoder", orders::cancel);
        server.route("/webapp/myOrderList", orders::orderList);
        server.route("/webapp/coupon/queryByCourse", orders::couponsFor);
        server.route("/webapp/coupon/check", orders::checkCoupon);
        server.route("/webapp/myCouPon", orders::myCoupons);
        server.route("/webapp/user/associator", orders::memberships);
        server.route("/webapp/user/payassociator", orders::memberSale);
        server.route("/webapp/user/associatorRecord", orders::memberRecords);
    }

    private final StubServer server;
    private final JsonObject data;

    Orders(StubServer server) {
        this.server = server;
        this.data = server.data;
    }

    private static JsonObject entity(String name, JsonElement value) {
        JsonObject entity = new JsonObject();
        entity.add(name, value);
        return entity;
    }

    private static JsonObject ok(JsonObject entity, String message) {
        JsonObject answer = StubServer.ok(entity);
        answer.addProperty("message", message);
        return answer;
    }

    private JsonObject find(String list, String idName, int id) {
        return Catalog.find(data.getAsJsonArray(list), idName, id);
    }

    private List<JsonObject> ofUser(String list, int userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : objects(data.getAsJsonArray(list))) {
            if (intOf(item, "userId") == userId) {
                found.add(item);
            }
        }
        return found;
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ---- account ----

    private JsonObject userAccount(JsonObject user) {
        JsonObject account = new JsonObject();
        account.addProperty("balance", numberOf(user, "balance"));
        return account;
    }

    private void addAccountRecord(int userId, String description, double amount) {
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("description", description);
        record.addProperty("createTime", Catalog.now());
        record.addProperty("trxAmount", money(amount));
        data.getAsJsonArray("accountRecords").add(record);
    }

    /** The balance and, newest first and paged, the records of the user's account. */
    private JsonObject account(StubServer.Request request) {
        JsonObject user = server.user(request.intParam("userId", 0));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : ofUser("accountRecords", intOf(user, "userId"))) {
            JsonObject shown = record.deepCopy();
            shown.addProperty("formateCreateTime", textOf(record, "createTime"));
            records.add(shown);
        }
        records.sort(Comparator.comparing((JsonObject r) -> textOf(r, "createTime")).reversed());
        JsonObject entity = Catalog.page(records, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "accList", new JsonObject());
        entity.add("userAccount", userAccount(user));
        return StubServer.ok(entity);
    }

    // ---- coupons ----

    /** 1 can be used, 2 used, 3 overdue (also an unused one whose end time has passed). */
    static int couponState(JsonObject coupon) {
        int status = intOf(coupon, "status");
        if (status == 1 && textOf(coupon, "endTime").compareTo(Catalog.now()) < 0) {
            return 3;
        }
        return status;
    }

    private JsonObject coupon(String code) {
        for (JsonObject coupon : objects(data.getAsJsonArray("coupons"))) {
            if (textOf(coupon, "couponCode").equals(code)) {
                return coupon;
            }
        }
        return null;
    }

    /** Why the user may not use the coupon on an order of that total, or null when the coupon fits. */
    private String couponRefusal(JsonObject coupon, int userId, double total) {
        if (coupon == null || intOf(coupon, "userId") != userId) {
            return "优惠券不存在";
        }
        int state = couponState(coupon);
        if (state == 2) {
            return "优惠券已使用";
        }
        if (state == 3) {
            return "优惠券已过期";
        }
        if (total < numberOf(coupon, "limitAmount")) {
            return "订单满" + intOf(coupon, "limitAmount") + "元才能使用此优惠券";
        }
        return null;
    }

    private static JsonObject couponShown(JsonObject coupon) {
        JsonObject shown = new JsonObject();
        for (String name : new String[]{"couponCode", "title", "amount", "limitAmount", "endTime"}) {
            shown.add(name, coupon.get(name));
        }
        return shown;
    }

    /** The user's coupons that can still be used, offered at the checkout of the courses. */
    private JsonObject couponsFor(StubServer.Request request) {
        int userId = request.intParam("userId", 0);
        if (server.user(userId) == null) {
            return StubServer.fail("请先登录");
        }
        JsonArray usable = new JsonArray();
        for (JsonObject coupon : ofUser("coupons", userId)) {
            if (couponState(coupon) == 1) {
                usable.add(couponShown(coupon));
            }
        }
        return StubServer.ok(usable);
    }

    /** The price after the coupon, for the courses given or for the unpaid order (requestId). */
    private JsonObject checkCoupon(StubServer.Request request) {
        int userId = request.intParam("userId", 0);
        double total = 0;
        String orderNo = request.param("requestId", "");
        if (!orderNo.isEmpty()) {
            JsonObject order = orderByNo(orderNo);
            if (order == null || intOf(order, "userId") != userId || !textOf(order, "states").equals("INIT")) {
                return StubServer.fail("订单不存在");
            }
            total = numberOf(order, "sumMoney");
        } else {
            for (String id : request.param("courseIds", "").split(",")) {
                JsonObject course = course(id.trim());
                if (course == null) {
                    return StubServer.fail("课程不存在");
                }
                total += numberOf(course, "currentPrice");
            }
        }
        JsonObject coupon = coupon(request.param("couponCode", ""));
        String refusal = couponRefusal(coupon, userId, total);
        if (refusal != null) {
            return StubServer.fail(refusal);
        }
        double off = Math.min(total, numberOf(coupon, "amount"));
        JsonObject entity = new JsonObject();
        entity.addProperty("payprice", money(total - off));
        entity.addProperty("yhmoney", money(off));
        entity.addProperty("tempPrice", money(total));
        return StubServer.ok(entity);
    }

    /** The counts of the user's coupons in each state, and one page of those in the state asked. */
    private JsonObject myCoupons(StubServer.Request request) {
        int userId = request.intParam("userId", 0);
        if (server.user(userId) == null) {
            return StubServer.fail("请先登录");
        }
        int[] counts = new int[4];
        int status = request.intParam("status", 1);
        List<JsonObject> inState = new ArrayList<>();
        for (JsonObject coupon : ofUser("coupons", userId)) {
            int state = couponState(coupon);
            counts[state]++;
            if (state == status) {
                inState.add(couponShown(coupon));
            }
        }
        JsonObject entity = Catalog.page(inState, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "couponList", new JsonObject());
        entity.addProperty("noUserdSum", counts[1]);
        entity.addProperty("hasUserdSum", counts[2]);
        entity.addProperty("overdue", counts[3]);
        return StubServer.ok(entity);
    }

    // ---- memberships ----

    private JsonObject memberType(int memberTypeId) {
        return find("memberTypes", "id", memberTypeId);
    }

    private JsonArray salesOf(int memberTypeId) {
        JsonArray sales = new JsonArray();
        for (JsonObject sale : objects(data.getAsJsonArray("memberSales"))) {
            if (intOf(sale, "memberTypeId") == memberTypeId) {
                sales.add(sale.deepCopy());
            }
        }
        return sales;
    }

    /** The last day of the user's membership of that type, or null when none runs today or later. */
    private LocalDate memberUntil(int userId, int memberTypeId) {
        LocalDate until = null;
        for (JsonObject record : ofUser("memberRecords", userId)) {
            LocalDate end = LocalDate.parse(textOf(record, "endDate"));
            if (intOf(record, "memberTypeId") == memberTypeId && !end.isBefore(LocalDate.now())
                    && (until == null || end.isAfter(until))) {
                until = end;
            }
        }
        return until;
    }

    /** The memberships the user has now (with their end) and those not opened, each with its sale options. */
    private JsonObject memberships(StubServer.Request request) {
        int userId = request.intParam("userId", 0);
        if (server.user(userId) == null) {
            return StubServer.fail("请先登录");
        }
        JsonArray opened = new JsonArray();
        JsonArray notOpened = new JsonArray();
        StringBuilder titles = new StringBuilder();
        for (JsonObject type : objects(data.getAsJsonArray("memberTypes"))) {
            JsonObject shown = new JsonObject();
            shown.addProperty("id", intOf(type, "id"));
            shown.addProperty("title", textOf(type, "title"));
            shown.addProperty("remarks", textOf(type, "remarks"));
            shown.addProperty("imageUrlExpand", textOf(type, "imageUrlExpand"));
            shown.add("memberSaleList", salesOf(intOf(type, "id")));
            LocalDate until = memberUntil(userId, intOf(type, "id"));
            if (until != null) {
                shown.addProperty("endTime", until + "到期");
                opened.add(shown);
                titles.append(titles.length() == 0 ? "" : "、").append(textOf(type, "title"));
            } else {
                notOpened.add(shown);
            }
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("memberShowInfo", titles.length() == 0 ? "您还没有开通会员" : "已开通" + titles);
        entity.add("openedMemberList", opened);
        entity.add("noOpenedMemberList", notOpened);
        return StubServer.ok(entity);
    }

    /** The first and last day that buying the sale now gives: it follows on a membership that runs. */
    private LocalDate[] memberTerm(int userId, JsonObject sale) {
        LocalDate until = memberUntil(userId, intOf(sale, "memberTypeId"));
        LocalDate begin = until == null ? LocalDate.now() : until.plusDays(1);
        return new LocalDate[]{begin, begin.plusMonths(intOf(sale, "days")).minusDays(1)};
    }

    /** One sale option to pay for, the term it would give and the user's balance. */
    private JsonObject memberSale(StubServer.Request request) {
        JsonObject user = server.user(request.intParam("userId", 0));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        JsonObject sale = find("memberSales", "id", request.intParam("memberSaleId", 0));
        if (sale == null) {
            return StubServer.fail("没有这个会员套餐");
        }
        LocalDate[] term = memberTerm(intOf(user, "userId"), sale);
        JsonObject entity = new JsonObject();
        entity.add("memberSale", sale.deepCopy());
        entity.addProperty("authTime", term[0] + "至" + term[1]);
        entity.add("userAccount", userAccount(user));
        return StubServer.ok(entity);
    }

    /** The user's membership records, newest first, paged. */
    private JsonObject memberRecords(StubServer.Request request) {
        int userId = request.intParam("userId", 0);
        if (server.user(userId) == null) {
            return StubServer.fail("请先登录");
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : ofUser("memberRecords", userId)) {
            JsonObject shown = record.deepCopy();
            JsonObject type = memberType(intOf(record, "memberTypeId"));
            shown.addProperty("memberTitle", textOf(type, "title"));
            shown.addProperty("imageUrlExpand", textOf(type, "imageUrlExpand"));
            records.add(shown);
        }
        records.sort(Comparator.comparing((JsonObject r) -> textOf(r, "orderCreateTime")).reversed());
        return StubServer.ok(Catalog.page(records, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "memberRecordDTOs", new JsonObject()));
    }

    // ---- orders ----

    /** A course or a book by its id, or null. */
    private JsonObject course(String id) {
        try {
            int courseId = Integer.parseInt(id);
            JsonObject course = find("courses", "courseId", courseId);
            return course != null ? course : find("books", "courseId", courseId);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    JsonObject orderByNo(String orderNo) {
        for (JsonObject order : objects(data.getAsJsonArray("orders"))) {
            if (textOf(order, "orderNo").equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject item(int id, String name, String image, double price, String sellType, int book, String teacher) {
        JsonObject item = new JsonObject();
        item.addProperty("courseId", id);
        item.addProperty("courseName", name);
        item.addProperty("courseImgUrl", image);
        item.addProperty("currentPirce", String.valueOf(price));
        item.addProperty("sellType", sellType);
        item.addProperty("book", book);
        item.addProperty("teacher", teacher);
        return item;
    }

    /** What an order of the type buys (otherId names it), or a refusal in its "message". */
    private JsonObject orderItem(String orderType, String otherId) {
        switch (orderType) {
            case "COURSE": {
                JsonObject course = course(otherId);
                if (course == null) {
                    return StubServer.fail("课程不存在");
                }
                return item(intOf(course, "courseId"), textOf(course, "courseName"), textOf(course, "logo"),
                        numberOf(course, "currentPrice"), textOf(course, "sellType"), intOf(course, "book"), textOf(course, "teacher"));
            }
            case "ESSAY": {
                JsonObject essay = otherId.matches("\\d+") ? find("essays", "essayId", Integer.parseInt(otherId)) : null;
                if (essay == null) {
                    return StubServer.fail("申论不存在");
                }
                return item(intOf(essay, "essayId"), textOf(essay, "title"), textOf(essay, "logo"),
                        numberOf(essay, "price"), "ESSAY", 0, textOf(essay, "teacher"));
            }
            case "MEMBER": {
                JsonObject sale = otherId.matches("\\d+") ? find("memberSales", "id", Integer.parseInt(otherId)) : null;
                if (sale == null) {
                    return StubServer.fail("没有这个会员套餐");
                }
                JsonObject type = memberType(intOf(sale, "memberTypeId"));
                return item(intOf(sale, "id"), textOf(type, "title") + intOf(sale, "days") + "个月",
                        textOf(type, "imageUrlExpand"), numberOf(sale, "price"), "MEMBER", 0, "");
            }
            case "ACCOUNT": {
                double amount;
                try {
                    amount = Double.parseDouble(otherId);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (!(amount > 0)) {
                    return StubServer.fail("请输入正确的充值金额");
                }
                return item(0, "账户充值", "", money(amount), "ACCOUNT", 0, "");
            }
            default:
                return StubServer.fail("订单类型有误");
        }
    }

    /** Places an order; one the balance covers is paid from it at once, any other waits for payment. */
    private JsonObject addOrder(StubServer.Request request) {
        JsonObject user = server.user(request.intParam("userId", 0));
        if (user == null) {
            return StubServer.fail("请先登录");
        }
        String orderType = request.param("orderType", "");
        JsonObject item = orderItem(orderType, request.param("otherId", ""));
        if (item.has("success")) {
            return item;
        }
        String name = request.param("name", "");
        String mobile = request.param("mobile", "");
        String address = request.param("address", "");
        if (intOf(item, "book") == 1 && (name.isEmpty() || mobile.isEmpty() || address.isEmpty())) {
            return StubServer.fail("请填写收货人、手机号和地址");
        }
        double price = Double.parseDouble(textOf(item, "currentPirce"));
        JsonArray orders = data.getAsJsonArray("orders");
        int orderId = orders.size() + 1;
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("orderNo", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%05d", orderId));
        order.addProperty("userId", intOf(user, "userId"));
        order.addProperty("orderType", orderType);
        order.addProperty("payType", request.param("payType", "ALIPAY"));
        order.addProperty("states", "INIT");
        order.addProperty("createTime", Catalog.now());
        order.addProperty("sumMoney", price);
        order.addProperty("orderAmount", price);
        order.addProperty("otherId", request.param("otherId", ""));
        order.addProperty("name", name);
        order.addProperty("mobile", mobile);
        order.addProperty("address", address);
        JsonArray items = new JsonArray();
        items.add(item);
        order.add("items", items);
        String refusal = applyCoupon(order, request.param("couponcode", ""));
        if (refusal != null) {
            return StubServer.fail(refusal);
        }
        orders.add(order);
        return payOrAsk(order, user);
    }

    /** Takes the coupon off the order's price, or tells why it doesn't fit (coupons are for courses). */
    private String applyCoupon(JsonObject order, String code) {
        if (code.isEmpty()) {
            return null;
        }
        if (!textOf(order, "orderType").equals("COURSE")) {
            return "此订单不能使用优惠券";
        }
        JsonObject coupon = coupon(code);
        String refusal = couponRefusal(coupon, intOf(order, "userId"), numberOf(order, "sumMoney"));
        if (refusal != null) {
            return refusal;
        }
        double off = Math.min(numberOf(order, "sumMoney"), numberOf(coupon, "amount"));
        order.addProperty("couponCode", code);
        order.addProperty("couponAmount", money(off));
        order.addProperty("orderAmount", money(numberOf(order, "sumMoney") - off));
        return null;
    }

    /**
     * A purchase (not a top-up) that the balance covers is paid from it now (payState true);
     * otherwise the answer holds what Alipay or WeChat needs to ask the user for the money.
     */
    private JsonObject payOrAsk(JsonObject order, JsonObject user) {
        double due = numberOf(order, "orderAmount");
        JsonObject entity = new JsonObject();
        entity.addProperty("orderId", intOf(order, "orderId"));
        entity.addProperty("orderNo", textOf(order, "orderNo"));
        if (!textOf(order, "orderType").equals("ACCOUNT") && due <= numberOf(user, "balance")) {
            user.addProperty("balance", money(numberOf(user, "balance") - due));
            if (due > 0) {
                addAccountRecord(intOf(user, "userId"), "支付订单" + textOf(order, "orderNo"), -due);
            }
            settle(order);
            entity.addProperty("payState", true);
            return ok(entity, "购买成功");
        }
        entity.addProperty("payState", false);
        String orderNo = textOf(order, "orderNo");
        if (textOf(order, "payType").equals("WEIXIN")) {
            String nonce = StubServer.md5(orderNo + Catalog.now()).substring(0, 16);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            // The app id and partner id are fixed values and the prepay id is made from the order
            // number here, whereas WeChat Pay hands out a prepay id only from its own
            // unified-order call, so these fields do not describe a payment that WeChat knows of.
            entity.addProperty("appid", "wx0000000000000000");
            entity.addProperty("partnerid", "1000000001");
            entity.addProperty("prepayid", "wx" + orderNo);
            entity.addProperty("noncestr", nonce);
            entity.addProperty("timestamp", time);
            entity.addProperty("package", "Sign=WXPay");
            // The sign is an upper-case MD5 of the prepay id, nonce and timestamp run together,
            // unlike WeChat Pay, which signs the sorted key=value pairs of all the fields together
            // with the merchant's key.
            entity.addProperty("sign", StubServer.md5("wx" + orderNo + nonce + time).toUpperCase());
        } else {
            // The order string holds only the order number, amount and first item's name,
            // unsigned; an Alipay app payment order string also carries the app id, method and
            // biz_content with an RSA signature, so Alipay would not accept this one.
            entity.addProperty("param", "out_trade_no=" + orderNo + "&total_amount=" + due
                    + "&subject=" + textOf(order.getAsJsonArray("items").get(0).getAsJsonObject(), "courseName"));
        }
        return ok(entity, "订单已提交，请完成支付");
    }

    /**
     * Marks the order paid and gives what it bought: the balance of a top-up, a membership term,
     * the course, book or essay; and uses up its coupon.
     */
    void settle(JsonObject order) {
        int userId = intOf(order, "userId");
        order.addProperty("states", "SUCCESS");
        order.addProperty("payTime", Catalog.now());
        JsonObject coupon = coupon(textOf(order, "couponCode"));
        if (coupon != null) {
            coupon.addProperty("status", 2);
        }
        switch (textOf(order, "orderType")) {
            case "ACCOUNT": {
                JsonObject user = server.user(userId);
                user.addProperty("balance", money(numberOf(user, "balance") + numberOf(order, "sumMoney")));
                addAccountRecord(userId, "账户充值", numberOf(order, "sumMoney"));
                break;
            }
            case "MEMBER": {
                JsonObject sale = find("memberSales", "id", Integer.parseInt(textOf(order, "otherId")));
                LocalDate[] term = memberTerm(userId, sale);
                JsonObject record = new JsonObject();
                record.addProperty("userId", userId);
                record.addProperty("memberTypeId", intOf(sale, "memberTypeId"));
                record.addProperty("orderNo", textOf(order, "orderNo"));
                record.addProperty("orderCreateTime", textOf(order, "createTime"));
                record.addProperty("price", numberOf(order, "orderAmount"));
                record.addProperty("beginDate", term[0].toString());
                record.addProperty("endDate", term[1].toString());
                data.getAsJsonArray("memberRecords").add(record);
                break;
            }
            case "COURSE": {
                int courseId = Integer.parseInt(textOf(order, "otherId"));
                if (find("books", "courseId", courseId) != null) {
                    Essays.grantBook(server, userId, courseId);
                } else {
                    JsonObject enrolment = new JsonObject();
                    enrolment.addProperty("userId", userId);
                    enrolment.addProperty("courseId", courseId);
                    Accounts.list(server, "enrolments").add(enrolment);
                }
                break;
            }
            case "ESSAY":
                Essays.grant(server, userId, Integer.parseInt(textOf(order, "otherId")));
                break;
            default:
                break;
        }
    }

    private JsonObject orderOf(StubServer.Request request) {
        return find("orders", "orderId", request.intParam("orderId", 0));
    }

    /** What the checkout shows to pay an order that waits for payment once more. */
    private JsonObject repayInfo(StubServer.Request request) {
        JsonObject order = orderOf(request);
        if (order == null || !textOf(order, "states").equals("INIT")) {
            return StubServer.fail("订单不能支付");
        }
        JsonArray items = new JsonArray();
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            JsonObject shown = new JsonObject();
            shown.addProperty("courseId", intOf(item, "courseId"));
            shown.addProperty("courseLogo", textOf(item, "courseImgUrl"));
            shown.addProperty("courseTitle", textOf(item, "courseName"));
            shown.addProperty("currentPrice", Double.parseDouble(textOf(item, "currentPirce")));
            JsonArray teachers = new JsonArray();
            if (!textOf(item, "teacher").isEmpty()) {
                teachers.add(entity("name", new JsonPrimitive(textOf(item, "teacher"))));
            }
            shown.add("teacherList", teachers);
            items.add(shown);
        }
        JsonObject trxorder = new JsonObject();
        for (String name : new String[]{"orderId", "orderNo", "orderAmount", "sumMoney"}) {
            trxorder.add(name, order.get(name));
        }
        JsonObject entity = new JsonObject();
        entity.add("orderList", items);
        entity.add("trxorder", trxorder);
        entity.add("userAccount", userAccount(server.user(intOf(order, "userId"))));
        if (textOf(order, "orderType").equals("MEMBER")) {
            entity.add("memberSale", entity("id", new JsonPrimitive(Integer.parseInt(textOf(order, "otherId")))));
        }
        return StubServer.ok(entity);
    }

    /** Pays an order that waits for payment once more, with the way to pay (and a coupon) now chosen. */
    private JsonObject repay(StubServer.Request request) {
        JsonObject order = orderOf(request);
        if (order == null || !textOf(order, "states").equals("INIT")) {
            return StubServer.fail("订单不能支付");
        }
        if (!order.has("couponCode")) {
            String refusal = applyCoupon(order, request.param("couponcode", ""));
            if (refusal != null) {
                return StubServer.fail(refusal);
            }
        }
        order.addProperty("payType", request.param("payType", "ALIPAY"));
        return payOrAsk(order, server.user(intOf(order, "userId")));
    }

    /** Whether the user's order of that number has been paid. */
    private JsonObject payStatus(StubServer.Request request) {
        JsonObject order = orderByNo(request.param("out_trade_no", ""));
        if (order == null || intOf(order, "userId") != request.intParam("userId", 0)) {
            return StubServer.fail("订单不存在");
        }
        if (!textOf(order, "states").equals("SUCCESS")) {
            return StubServer.fail("订单尚未支付");
        }
        return ok(entity("states", order.get("states")), "支付成功");
    }

    /** Cancels an order that waits for payment. */
    private JsonObject cancel(StubServer.Request request) {
        JsonObject order = orderOf(request);
        if (order == null || !textOf(order, "states").equals("INIT")) {
            return StubServer.fail("只有待支付的订单可以取消");
        }
        order.addProperty("states", "CANCEL");
        return ok(new JsonObject(), "订单已取消");
    }

    /** The user's orders in the state asked (ALL for every state), newest first, paged. */
    private JsonObject orderList(StubServer.Request request) {
        int userId = request.intParam("userId", 0);
        if (server.user(userId) == null) {
            return StubServer.fail("请先登录");
        }
        String state = request.param("state", "ALL");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : ofUser("orders", userId)) {
            if (state.equals("ALL") || textOf(order, "states").equals(state)) {
                found.add(shown(order));
            }
        }
        found.sort(Comparator.comparingInt((JsonObject o) -> intOf(o, "orderId")).reversed());
        return StubServer.ok(Catalog.page(found, request.intParam("currentPage", 1), request.intParam("pageSize", 10),
                "orderList", new JsonObject()));
    }

    /** An order as My Orders reads it: its items carry the delivery address of a book. */
    private static JsonObject shown(JsonObject order) {
        JsonObject shown = new JsonObject();
        for (String name : new String[]{"orderId", "orderNo", "orderType", "payType", "states", "createTime", "sumMoney", "couponAmount"}) {
            if (order.has(name)) {
                shown.add(name, order.get(name));
            }
        }
        JsonArray details = new JsonArray();
        for (JsonObject item : objects(order.getAsJsonArray("items"))) {
            JsonObject detail = item.deepCopy();
            if (intOf(item, "book") > 0) {
                detail.addProperty("trxorderAddressName", textOf(order, "name"));
                detail.addProperty("trxorderAddressMobile", textOf(order, "mobile"));
                detail.addProperty("trxorderAddressAddress", textOf(order, "address"));
                detail.addProperty("trxorderAddressState", "1");
                detail.addProperty("trxorderAddressCompany", "");
                detail.addProperty("trxorderAddressNumber", "");
            }
            details.add(detail);
        }
        shown.add("trxorderDetailList", details);
        return shown;
    }
}
