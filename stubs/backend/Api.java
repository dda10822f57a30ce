/*
 * Keeps a whole backend in memory and answers the app's HTTP calls. handle serves stored bytes
 * under /files/, small HTML pages at /Views and multipart uploads at POST /, and passes every
 * other call to route. route's result goes back as HTTP 200 {code, message, data} with code 0; a
 * thrown Fail becomes its own code and message, and any other runtime exception becomes code 500.
 * Most calls find the caller through me, which looks the request token up in the table that login
 * fills, so a login must come before them. Payments finish only when paid is called from outside,
 * and socketMessage stores a courier's last position from OrderTrack messages.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The backend stand-in's state and calls, all in memory. Every answer is HTTP 200
 * with {code, message, data}, code 0 for success; one lock (this object) guards all state.
 */
class Api {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("6170650d-2cd5-5486-006d-0a927f1193b1", "家长用户协议");
        PAGES.put("617064ee-3eba-b360-00fe-30674649c421", "接送员用户协议");
        PAGES.put("61706197-44a6-6465-0030-98dc616d5852", "隐私政策");
        PAGES.put("6215a499-64e9-4e9a-00bd-4c0f5042db4f", "收费规则");
        PAGES.put("6254a252-6248-10b7-0009-f402741d529b", "自我介绍视频示例");
    }

    private final String base;
    private final SecureRandom rnd = new SecureRandom();
    private final byte[] secret = new byte[20];
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, Address> addresses = new LinkedHashMap<>();
    private final Map<String, Work> works = new LinkedHashMap<>();
    private final Map<String, Sign> signs = new LinkedHashMap<>();
    private final Map<String, Interview> interviews = new LinkedHashMap<>();
    private final Map<String, Reservation> reservations = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Job> jobs = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Audio> audios = new ArrayList<>();
    private final List<JsonObject> notes = new ArrayList<>();
    private final List<JsonObject> banners = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, Integer> fees = new HashMap<>(); // custom-task publishing fee per city, in fen
    private String msg;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    // ---- the records; list views add derived fields to them

    static class User {
        String userKeyId, phoneNumber, password, openId, payee;
        String nickName = "", headImage = "", trueName = "", idCard = "", videoUrl = "";
        String address = "", schoolAddress = "", city = "", dayTime = "";
        int userType = -1, sex, age, childSex, childAge, balance;
        boolean infoP, infoC, realName, publicInfo;
        List<Double> addressPoint, schoolPoint;
        List<String> weekTime = new ArrayList<>();
        Set<String> sharedWith = new HashSet<>();
    }
    static class Address {
        String keyId, patriarchName, childName, phoneNumber, relation, address, note, city;
        double longitude, latitude;
        boolean defaulted;
        transient String owner;
    }

    static class Work {
        String keyId, courierKeyId, address, note, dayTime, city;
        double longitude, latitude;
        int distance, vehicle;
        boolean longTerm;
        List<String> weekTime;
        long startDateTime, endDateTime, createTime;
    }
    static class Sign {
        String keyId, patriarchKeyId, courierKeyId, workKeyId, jobKeyId;
        int status;
    }

    static class Interview {
        String keyId, patriarchKeyId, courierKeyId, addressKeyId, contactWay, note;
        long meetTime;
        int status;
    }
    static class Reservation {
        String keyId, patriarchKeyId, courierKeyId;
        Address start, end;
        long startTime;
        int price;
    }

    static class Order {
        String keyId, orderNumber, patriarchKeyId, courierKeyId, startAddressKeyId, endAddressKeyId, startAddress, endAddress;
        String startPicUp = "", endPicUp = "", cancelNote = "", rewardNote = "";
        List<Double> startPoint, endPoint;
        long reservationStartTime, createTime, pickupStart;
        int travelStatus, payStatus, totalPrice, couponPrice, payPrice, rewardPrice;
        transient int pendingReward;
        boolean payReward, hasAudio;
        double lastLongitude, lastLatitude;
    }
    static class Job {
        String keyId, patriarchKeyId, city, homeAddress, schoolAddress, dayTime, note;
        List<Double> homePoint, schoolPoint;
        List<String> weekTime;
        int type, sex, minAge, maxAge, vehicle, customPrice, status;
        boolean paid;
        long createTime;
        List<Apply> applies = new ArrayList<>();
    }

    static class Apply {
        String courierKeyId, refuseNote = "";
        int status;
    }
    static class Message {
        String keyId, toKey, content, dateKeyId, patriarchKeyId, courierKeyId;
        int toRole, messageType, status;
        long createTime;
    }

    static class Audio {
        String keyId, orderKeyId, filePath;
        long createTime;
    }

    Api(String base) {
        this.base = base;
        rnd.nextBytes(secret);
        User service = new User(); // customer service, chat id jsb001
        service.userKeyId = "001";
        service.nickName = "客服";
        users.put(service.userKeyId, service);
        int[] colors = {0x4A90E2, 0xF5A623};
        for (int i = 0; i < colors.length; i++) {
            BufferedImage img = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 750; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, y < 240 ? colors[i] : 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String key = "banner/" + (i + 1) + ".png";
            files.put(key, png.toByteArray());
            banners.add(obj("headImage", base + "/files/" + key, "url", base + "/Views?keyId=6215a499-64e9-4e9a-00bd-4c0f5042db4f"));
        }
    }

    synchronized String lastSmsCode(String phone) { return sms.get(phone); }

    synchronized String notes() { return G.toJson(notes); }

    synchronized void fee(String city, int fen) { fees.put(city, fen); }

    private int fee(String city) { return fees.getOrDefault(or(city, ""), 0); }

    synchronized double[] lastPosition(String orderKeyId) {
        Order o = orders.get(orderKeyId);
        return o == null || o.lastLatitude == 0 ? null : new double[]{o.lastLongitude, o.lastLatitude};
    }

    /** The payment provider's notice that the order, or else its pending tip, is paid. */
    synchronized void paid(String orderKeyId) {
        Order o = orders.get(orderKeyId);
        if (o.payStatus == 0 && o.travelStatus == 5) {
            o.payStatus = 1;
            users.get(o.courierKeyId).balance += o.payPrice;
        } else if (o.pendingReward > 0) {
            o.payReward = true;
            o.rewardPrice += o.pendingReward;
            users.get(o.courierKeyId).balance += o.pendingReward;
            o.pendingReward = 0;
        }
    }

    /** A websocket text message: OrderTrack keeps the order's courier position. */
    synchronized void socketMessage(String token, String text) {
        try {
            JsonObject m = JsonParser.parseString(text).getAsJsonObject();
            if (!"OrderTrack".equals(m.get("cmd").getAsString())) return;
            JsonObject p = m.getAsJsonObject("payload");
            Order o = orders.get(p.get("orderKeyId").getAsString());
            if (o != null && o.courierKeyId.equals(tokens.get(token))) {
                o.lastLongitude = p.get("longitude").getAsDouble();
                o.lastLatitude = p.get("latitude").getAsDouble();
            }
        } catch (RuntimeException e) {
            System.out.println("[backend] ignored websocket message: " + text);
        }
    }

    synchronized Resp handle(Req r) {
        try {
            if (r.method.equals("GET") && r.lower.startsWith("/files/")) return file(r.path.substring(7));
            if (r.method.equals("GET") && r.lower.equals("/views")) return viewPage(r.q("keyId"));
            if (r.method.equals("POST") && r.lower.equals("/")) return formUpload(r);
            msg = "操作成功";
            Object data = route(r, r.method + " " + r.lower);
            return json(obj("code", 0, "message", msg, "data", data));
        } catch (Fail f) {
            return json(obj("code", f.code, "message", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(obj("code", 500, "message", "服务器错误"));
        }
    }

    private Object route(Req r, String call) {
        switch (call) {
            // ---- sign-up, login and the account
            case "POST /sms": {
                String phone = need(r, "phoneNumber");
                if (!phone.matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
                // The code is not sent as a text message. It is printed and kept under both the
                // phone and "phone:type", and lastSmsCode reads it back from the phone entry.
                String code = String.format("%06d", rnd.nextInt(1000000));
                sms.put(phone + ":" + r.i("smsType", 0), code);
                sms.put(phone, code);
                System.out.println("[backend] SMS code for " + phone + " (type " + r.i("smsType", 0) + "): " + code);
                return say("验证码已发送", true);
            }
            case "POST /users/patriarch":
            case "POST /users/courier": {
                String phone = need(r, "phoneNumber");
                checkSms(phone, 2, r.s("smsCode"));
                User u = byPhone(phone);
                if (u == null) u = newUser(phone);
                u.password = need(r, "password");
                u.userType = call.endsWith("patriarch") ? 1 : 2;
                return say("注册成功", u.userKeyId);
            }
            case "POST /users/login": {
                String phone = need(r, "phoneNumber");
                User u = byPhone(phone);
                if (r.s("code") != null) {
                    checkSms(phone, 1, r.s("code"));
                    if (u == null) u = newUser(phone);
                } else if (u == null || u.password == null || !u.password.equals(r.s("password"))) {
                    throw new Fail(1, "手机号或密码错误");
                }
                return login(r, u);
            }
            case "POST /users/login/token":
            case "POST /users/login/wechat": {
                String openId = call.endsWith("wechat") ? need(r, "openId") : "carrier:" + need(r, "token");
                User u = users.values().stream().filter(x -> openId.equals(x.openId)).findFirst().orElse(null);
                if (u == null) {
                    u = newUser(null);
                    u.openId = openId;
                }
                return login(r, u);
            }
            case "PUT /users/usertype": {
                User u = me(r);
                int t = r.i("userType", -1);
                u.userType = t == 1 || t == 2 ? t : -1;
                return loginResult(u, r.token());
            }
            case "PUT /users/password": {
                String phone = need(r, "phoneNumber");
                checkSms(phone, 3, r.s("smsCode"));
                User u = byPhone(phone);
                if (u == null) throw new Fail(1, "用户不存在");
                u.password = need(r, "password");
                return say("密码已修改", "ok");
            }
            case "PUT /users/phone": {
                User u = me(r);
                String phone = need(r, "phoneNumber");
                checkSms(phone, 4, r.s("smsCode"));
                if (byPhone(phone) != null) throw new Fail(1, "该手机号已注册");
                u.phoneNumber = phone;
                return say("手机号已修改", "ok");
            }
            case "POST /users/logout":
                tokens.remove(r.token());
                return new JsonObject();
            case "PUT /users/patriarch": {
                User u = me(r);
                u.nickName = or(r.s("niceName"), u.nickName);
                u.headImage = or(r.s("headImage"), u.headImage);
                if (r.has("address")) {
                    u.sex = r.i("sex", u.sex);
                    u.childSex = r.i("childSex", u.childSex);
                    u.childAge = r.i("childAge", u.childAge);
                    u.address = r.s("address");
                    u.schoolAddress = or(r.s("schoolAddress"), "");
                    u.addressPoint = r.point("addressPoint");
                    u.schoolPoint = r.point("schoolPoint");
                    u.city = or(r.s("city"), u.city);
                    u.dayTime = or(r.s("dayTime"), "");
                    u.weekTime = r.list("weekTime");
                    u.publicInfo = r.bool("isPublicInfo");
                    u.infoP = true;
                }
                return true;
            }
            case "PUT /users/courier": {
                User u = me(r);
                u.nickName = or(r.s("name"), u.nickName);
                u.headImage = or(r.s("headImage"), u.headImage);
                if (r.has("sex") || r.has("age")) {
                    u.sex = r.i("sex", u.sex);
                    u.age = r.i("age", u.age);
                    u.phoneNumber = or(r.s("phoneNumber"), u.phoneNumber);
                    u.infoC = true;
                }
                return true;
            }
            case "PUT /users/courier/verify": {
                User u = me(r);
                u.trueName = need(r, "trueName");
                u.idCard = need(r, "idCard");
                u.realName = true;
                return true;
            }
            case "PUT /users/patriarch/publicinfo":
                me(r).publicInfo = r.bool("isPublicInfo");
                return "ok";
            case "GET /users/info": {
                User u = user(r.q("UserKeyId"));
                if (u == null) throw new Fail(-1, "用户不存在");
                return obj("userKeyId", u.userKeyId, "nickName", u.nickName, "headImage", u.headImage, "trueName", u.trueName);
            }
            case "GET /users/courier/info":
                return courierCard(mustUser(r.q("CourierKeyId")));
            case "GET /users/patriarch/info": {
                User p = mustUser(r.q("PatriarchKeyId"));
                boolean open = p.publicInfo || p.sharedWith.contains(me(r).userKeyId);
                int d = dist(r.d("Longitude"), r.d("Latitude"), p.addressPoint);
                return obj("userKeyId", p.userKeyId, "headImage", p.headImage, "nickName", p.nickName, "sex", p.childSex,
                        "age", p.childAge, "address", open ? p.address : "", "schoolAddress", open ? p.schoolAddress : "",
                        "dayTime", p.dayTime, "weekTime", join(p.weekTime, ","), "distance", d, "distanceText", distText(d),
                        "price", price(dist(p.addressPoint, p.schoolPoint)),
                        "homeLongitude", open ? lon(p.addressPoint) : 0, "homeLatitude", open ? lat(p.addressPoint) : 0,
                        "longitude", open ? lon(p.schoolPoint) : 0, "latitude", open ? lat(p.schoolPoint) : 0);
            }
            case "GET /users/worktime": {
                User u = me(r);
                return obj("weekTime", join(u.weekTime, "、"), "dayTime", u.dayTime);
            }
            case "PUT /users/worktime": {
                User u = me(r);
                u.weekTime = r.list("weekTime");
                u.dayTime = or(r.s("dayTime"), u.dayTime);
                return new JsonObject();
            }
            case "POST /videos/upload": {
                User u = me(r);
                u.videoUrl = store("video", r.part("file"));
                return say("上传成功", u.videoUrl);
            }
            case "GET /uptoken": {
                // This uses the upload-token layout of Qiniu, access key, then encoded sign, then
                // encoded put policy. The access key here is always the fixed text "standin", and
                // the HMAC key is 20 random bytes drawn anew in each constructor. A token
                // therefore only passes formUpload on the instance that issued it, until its
                // deadline one hour on.
                String data = b64(("{\"scope\":\"cdx\",\"deadline\":" + (now() + 3600) + "}").getBytes(StandardCharsets.UTF_8));
                return "standin:" + b64(hmac(data)) + ":" + data;
            }

            // ---- addresses, banners, messages, feedback, wallet
            case "GET /addresses": {
                String me = me(r).userKeyId;
                return items(r, filter(addresses.values(), a -> a.owner.equals(me)));
            }
            case "POST /addresses":
            case "PUT /addresses": {
                User u = me(r);
                Address a = r.as(Address.class);
                if (call.startsWith("PUT")) {
                    if (a.keyId == null) throw new Fail(1, "缺少keyId");
                    mine(addresses.get(a.keyId) == null ? null : addresses.get(a.keyId).owner, u, "地址");
                } else {
                    a.keyId = id();
                }
                a.owner = u.userKeyId;
                if (a.defaulted) for (Address x : addresses.values()) if (x.owner.equals(u.userKeyId)) x.defaulted = false;
                addresses.put(a.keyId, a);
                return a.keyId;
            }
            case "DELETE /addresses": {
                Address a = addresses.get(need(r, "addressKeyId"));
                mine(a == null ? null : a.owner, me(r), "地址");
                addresses.remove(a.keyId);
                return "ok";
            }
            case "GET /banners":
                return banners;
            case "GET /messages": {
                User u = me(r);
                int type = r.i("MessageType", -1), status = r.i("Status", -1);
                List<Message> mine = filter(messages, m -> m.toKey.equals(u.userKeyId) && m.toRole == u.userType
                        && (type == -1 || m.messageType == type) && (status == -1 || m.status == status));
                return items(r, newestFirst(mine).stream().map(this::messageView).collect(Collectors.toList()));
            }
            case "PUT /messages/status": {
                User u = me(r);
                for (Message m : messages) if (m.toKey.equals(u.userKeyId) && m.toRole == u.userType) m.status = 1;
                return "ok";
            }
            case "POST /feedback":
            case "POST /wallets":
                notes.add(obj("kind", call, "userKeyId", me(r).userKeyId, "note", r.s("note"), "image", r.s("image"), "createTime", now()));
                return say("提交成功", "ok");
            case "GET /wallets":
                return obj("balance", me(r).balance);
            case "GET /wallets/authinfo":
                // A real Alipay auth-info string also carries the app id, partner id and a
                // signature. This one carries only the API name, the method and the caller's key
                // as target_id.
                return obj("authInfo", "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&target_id=" + me(r).userKeyId);
            case "POST /wallets/payee": {
                String auth = need(r, "authToken");
                me(r).payee = "支付宝用户" + auth.substring(Math.max(0, auth.length() - 4));
                return say("绑定成功", "ok");
            }
            case "GET /wallets/payee":
                return me(r).payee == null ? null : obj("nickName", me(r).payee);
            case "POST /wallets/withdraw": {
                User u = me(r);
                if (u.payee == null) throw new Fail(1, "请先绑定支付宝账户");
                if (u.balance <= 0) throw new Fail(1, "余额不足");
                notes.add(obj("kind", call, "userKeyId", u.userKeyId, "amount", u.balance, "payee", u.payee, "createTime", now()));
                u.balance = 0;
                return say("提现成功", new JsonObject());
            }
            case "GET /wallets/reward": {
                Order o = order(r, r.s("orderKeyId"));
                return obj("price", o.rewardPrice, "note", o.rewardNote);
            }
            case "POST /wallets/reward": {
                Order o = order(r, r.s("orderKeyId"));
                parent(o, me(r));
                int price = r.i("price", 0);
                if (o.payStatus != 1 || price <= 0) throw new Fail(1, "暂不能打赏");
                o.pendingReward = price; // paid when the payment provider says so (paid())
                o.rewardNote = or(r.s("note"), "");
                return payResult(o.keyId, price, r.i("thirdPay", 1));
            }

            // ---- courier offers, search, signing, interviews, bookings
            case "POST /reservations/work": {
                Work w = r.as(Work.class);
                w.keyId = id();
                w.courierKeyId = me(r).userKeyId;
                w.createTime = now();
                works.put(w.keyId, w);
                return say("发布成功", true);
            }
            case "GET /reservations/work": {
                User cu = user(or(r.q("CourierKeyId"), me(r).userKeyId));
                List<Work> list = filter(works.values(), w -> cu != null && w.courierKeyId.equals(cu.userKeyId));
                return items(r, newestFirst(list).stream().map(w -> put(tree(w), "weekTime", join(w.weekTime, ",")))
                        .collect(Collectors.toList()));
            }
            case "DELETE /reservations/work": {
                Work w = works.get(need(r, "keyId"));
                mine(w == null ? null : w.courierKeyId, me(r), "发布");
                works.remove(w.keyId);
                return true;
            }
            case "GET /reservations/courier": {
                double lon = r.d("longitude"), lat = r.d("latitude");
                int max = r.i("distance", -1), a0 = r.i("startAge", 0), a1 = r.i("endAge", 200), sex = r.i("sex", -1);
                List<String> vehicles = r.qs("vehicle");
                Map<String, Work> latest = new LinkedHashMap<>();
                for (Work w : works.values()) latest.put(w.courierKeyId, w);
                List<JsonObject> out = new ArrayList<>();
                for (Work w : latest.values()) {
                    User c = users.get(w.courierKeyId);
                    int d = dist(lon, lat, Arrays.asList(w.longitude, w.latitude));
                    if ((max > 0 && d > max) || c.age < a0 || c.age > a1 || (sex >= 0 && c.sex != sex)
                            || (!vehicles.isEmpty() && !vehicles.contains(String.valueOf(w.vehicle)))) continue;
                    out.add(obj("userKeyId", c.userKeyId, "nickName", c.nickName, "headImage", c.headImage, "level", level(c),
                            "levelText", levelText(c), "isRealName", c.realName, "realName", c.realName,
                            "hasVideo", !c.videoUrl.isEmpty(), "isHasVideo", !c.videoUrl.isEmpty(), "patriarchDistance", d,
                            "workDistance", w.distance, "priceText", yuan(price(0)) + "元起", "sex", c.sex, "vehicle", w.vehicle,
                            "age", c.age, "weekTime", join(w.weekTime, ","), "dayTime", w.dayTime, "address", w.address));
                }
                out.sort(Comparator.comparingInt(o -> o.get("patriarchDistance").getAsInt()));
                return items(r, out);
            }
            case "GET /reservations/patriarch": {
                String me = me(r).userKeyId;
                List<Job> near = new ArrayList<>();
                for (User p : users.values()) if (p.infoP && (p.publicInfo || p.sharedWith.contains(me))) near.add(profileJob(p));
                near.addAll(filter(jobs.values(), j -> j.type == 0));
                return items(r, nearby(r, near));
            }
            case "GET /reservations/price": {
                Address s = address(r.s("StartAddressKeyId")), e = address(r.s("EndAddressKeyId"));
                return obj("price", price(dist(s, e)));
            }
            case "POST /reservations": {
                User u = me(r);
                Reservation v = new Reservation();
                List<Address> ends = new ArrayList<>();
                // The callers' argument order can't be checked: tell the values apart by what they are.
                for (String k : new String[]{"startAddressKeyId", "endAddressKeyId", "startTimestamp", "courierKeyId"}) {
                    String x = r.s(k);
                    if (x == null) continue;
                    if (addresses.containsKey(x)) ends.add(addresses.get(x));
                    else if (user(x) != null) v.courierKeyId = user(x).userKeyId;
                    else v.startTime = time(x);
                }
                if (ends.size() < 2 || v.courierKeyId == null) throw new Fail(1, "预约信息不完整");
                v.keyId = id();
                v.patriarchKeyId = u.userKeyId;
                v.start = ends.get(0);
                v.end = ends.get(1);
                v.price = price(dist(v.start, v.end));
                reservations.put(v.keyId, v);
                return v.keyId;
            }
            case "POST /orders": {
                Reservation v = reservations.get(need(r, "reservationKeyId"));
                if (v == null || !v.patriarchKeyId.equals(me(r).userKeyId)) throw new Fail(1, "预约不存在");
                Order o = new Order();
                o.keyId = id();
                o.orderNumber = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1);
                o.patriarchKeyId = v.patriarchKeyId;
                o.courierKeyId = v.courierKeyId;
                o.startAddressKeyId = v.start.keyId;
                o.endAddressKeyId = v.end.keyId;
                o.startAddress = v.start.address;
                o.endAddress = v.end.address;
                o.startPoint = Arrays.asList(v.start.longitude, v.start.latitude);
                o.endPoint = Arrays.asList(v.end.longitude, v.end.latitude);
                o.reservationStartTime = v.startTime;
                o.createTime = now();
                o.totalPrice = o.payPrice = v.price;
                orders.put(o.keyId, o);
                reservations.remove(v.keyId);
                notify(2, 5, "您有一个新的接送预约", o.keyId, o.patriarchKeyId, o.courierKeyId);
                return say("预约成功", true);
            }
            case "POST /reservations/sign": {
                User u = me(r);
                Sign s = new Sign();
                s.patriarchKeyId = u.userKeyId;
                s.courierKeyId = mustUser(need(r, "courierKeyId")).userKeyId;
                s.workKeyId = r.s("workKeyId");
                s.jobKeyId = r.s("jobKeyId");
                Job j = s.jobKeyId == null ? null : job(s.jobKeyId);
                Work w = s.workKeyId == null ? null : works.get(s.workKeyId);
                if (j != null ? j.applies.stream().noneMatch(a -> a.courierKeyId.equals(s.courierKeyId) && a.status == 1)
                        : w == null || !w.courierKeyId.equals(s.courierKeyId)) throw new Fail(1, "无法签约");
                s.keyId = id();
                signs.put(s.keyId, s);
                notify(2, 4, u.nickName + "向您发起了签约", s.keyId, s.patriarchKeyId, s.courierKeyId);
                return s.keyId;
            }
            case "GET /reservations/sign/detail": {
                Sign s = signs.get(r.q("SignKeyId"));
                if (s == null) throw new Fail(1, "签约不存在");
                return tree(s);
            }
            case "PUT /reservations/sign/accept":
            case "PUT /reservations/sign/refuse": {
                Sign s = signs.get(need(r, "signKeyId"));
                mine(s == null ? null : s.courierKeyId, me(r), "签约");
                if (s.status != 0) throw new Fail(1, "签约已处理");
                s.status = call.endsWith("accept") ? 1 : 2;
                notify(1, 4, "接送员" + (s.status == 1 ? "同意" : "拒绝") + "了签约", s.keyId, s.patriarchKeyId, s.courierKeyId);
                return "ok";
            }
            case "GET /reservations/sign": {
                User u = me(r);
                boolean parent = u.userType == 1;
                String p = or(r.q("PatriarchKeyId"), u.userKeyId);
                Map<String, Sign> byOther = new LinkedHashMap<>(); // one row per counterpart
                for (Sign s : filter(signs.values(), x -> x.status == 1
                        && (parent ? x.patriarchKeyId.equals(p) : x.courierKeyId.equals(u.userKeyId)))) {
                    byOther.put(parent ? s.courierKeyId : s.patriarchKeyId, s);
                }
                List<JsonObject> out = new ArrayList<>();
                for (Sign s : byOther.values()) out.add(parent ? signedCourier(s) : signedParent(s));
                return items(r, out);
            }
            case "PUT /reservations/info/public": {
                User u = me(r);
                String c = mustUser(need(r, "courierKeyId")).userKeyId;
                if (r.has("isPublicInfo") && !r.bool("isPublicInfo")) u.sharedWith.remove(c);
                else u.sharedWith.add(c);
                return "ok";
            }
            case "POST /reservations/interview": {
                User u = me(r);
                Interview v = new Interview();
                v.keyId = id();
                v.patriarchKeyId = u.userKeyId;
                v.courierKeyId = mustUser(need(r, "courierKeyId")).userKeyId;
                v.addressKeyId = address(r.s("addressKeyId")).keyId;
                v.meetTime = time(need(r, "meetTimestamp"));
                v.contactWay = or(r.s("contactWay"), "");
                v.note = or(r.s("note"), "");
                interviews.put(v.keyId, v);
                notify(2, 3, u.nickName + "邀请您面试", v.keyId, v.patriarchKeyId, v.courierKeyId);
                return v.keyId;
            }
            case "GET /reservations/interview/detail": {
                Interview v = interviews.get(r.q("InterviewKeyId"));
                if (v == null) throw new Fail(1, "面试不存在");
                Address a = addresses.get(v.addressKeyId);
                return put(tree(v), "address", a == null ? "" : a.address);
            }
            case "PUT /reservations/interview/accept":
            case "PUT /reservations/interview/refuse": {
                Interview v = interviews.get(need(r, "interviewKeyId"));
                mine(v == null ? null : v.courierKeyId, me(r), "面试");
                if (v.status != 0) throw new Fail(1, "面试已处理");
                v.status = call.endsWith("accept") ? 1 : 2;
                notify(1, 3, "接送员" + (v.status == 1 ? "接受" : "拒绝") + "了面试", v.keyId, v.patriarchKeyId, v.courierKeyId);
                return "ok";
            }
            case "GET /reservations/banner":
                return new JsonObject();

            // ---- orders, audio
            case "GET /orders":
            case "GET /orders/ongoing": {
                User u = me(r);
                boolean ongoing = call.endsWith("ongoing");
                List<Order> list = filter(orders.values(), o -> (u.userType == 1 ? o.patriarchKeyId : u.userType == 2 ? o.courierKeyId : "")
                        .equals(u.userKeyId) && (!ongoing || status(o) == 1));
                return items(r, newestFirst(list).stream().map(this::orderView).collect(Collectors.toList()));
            }
            case "GET /orders/detail":
                return orderView(order(r, r.q("OrderKeyId")));
            case "PUT /orders/travel": {
                Order o = order(r, r.s("OrderKeyId"));
                User u = me(r);
                int t = r.i("travelStatus", -9);
                boolean byCourier = t >= 1 && t <= 3 && u.userKeyId.equals(o.courierKeyId);
                boolean byParent = t == 5 && u.userKeyId.equals(o.patriarchKeyId);
                if (!(byCourier || byParent) || (t != o.travelStatus && t != o.travelStatus + 1)) {
                    throw new Fail(1, "订单状态已变化");
                }
                o.travelStatus = t;
                if (r.has("latitude")) position(o, r);
                if (t == 3 && o.pickupStart == 0) o.pickupStart = now();
                return "ok";
            }
            case "PUT /orders/travel/complete": {
                Order o = order(r, r.s("orderKeyId"));
                mine(o.courierKeyId, me(r), "订单");
                if (o.travelStatus != 3) throw new Fail(1, "订单状态已变化");
                o.travelStatus = 4;
                o.endPicUp = or(r.s("completeImage"), "");
                position(o, r);
                notify(1, 5, "孩子已送达，请确认", o.keyId, o.patriarchKeyId, o.courierKeyId);
                return "ok";
            }
            case "POST /orders/cancel": {
                Order o = order(r, r.s("orderKeyId"));
                User u = me(r);
                if (o.travelStatus >= 4 || o.travelStatus < 0) throw new Fail(1, "订单已不能取消");
                o.travelStatus = -2;
                o.cancelNote = or(r.s("cancelNote"), "");
                boolean byParent = u.userKeyId.equals(o.patriarchKeyId);
                notify(byParent ? 2 : 1, 5, (byParent ? "家长" : "接送员") + "取消了订单",
                        o.keyId, o.patriarchKeyId, o.courierKeyId);
                return say("已取消", "ok");
            }
            case "PUT /orders/pickup": {
                Order o = order(r, r.s("orderKeyId"));
                mine(o.courierKeyId, me(r), "订单");
                if (o.pickupStart == 0) o.pickupStart = now();
                return "ok";
            }
            case "GET /orders/pickup":
                return String.valueOf(order(r, r.q("OrderKeyId")).pickupStart);
            case "GET /orders/location/last": {
                Order o = order(r, r.q("OrderKeyId"));
                return o.lastLatitude == 0 ? null : obj("longitude", o.lastLongitude, "latitude", o.lastLatitude);
            }
            case "POST /orders/pay": {
                Order o = order(r, r.s("orderKeyId"));
                parent(o, me(r));
                if (o.travelStatus != 5 || o.payStatus != 0) throw new Fail(1, "订单不能支付");
                return payResult(o.keyId, o.payPrice, r.i("payType", 1));
            }
            case "POST /audios/upload": {
                Order o = order(r, r.s("orderKeyId"));
                mine(o.courierKeyId, me(r), "订单");
                Audio a = new Audio();
                a.keyId = id();
                a.orderKeyId = o.keyId;
                a.filePath = store("audio", r.part("file"));
                a.createTime = now();
                audios.add(a);
                o.hasAudio = true;
                return a.filePath;
            }
            case "GET /audios": {
                Order o = order(r, r.q("OrderKeyId"));
                return items(r, filter(audios, a -> a.orderKeyId.equals(o.keyId)));
            }

            // ---- parent tasks (EasyHttp and Retrofit share them)
            case "POST /jobs": {
                Job j = r.as(Job.class);
                j.keyId = id();
                j.patriarchKeyId = me(r).userKeyId;
                j.createTime = now();
                j.applies = new ArrayList<>();
                j.status = 0;
                j.paid = false;
                jobs.put(j.keyId, j);
                return say("发布成功", j.type == 1 ? j.keyId : new JsonObject()); // the common form reads an object
            }
            case "PUT /jobs": {
                Job old = myJob(r, r.s("keyId"));
                Job j = r.as(Job.class);
                j.keyId = old.keyId;
                j.patriarchKeyId = old.patriarchKeyId;
                j.type = old.type;
                j.status = old.status;
                j.paid = old.paid;
                j.applies = old.applies;
                j.createTime = old.createTime;
                jobs.put(j.keyId, j);
                return say("修改成功", j.type == 1 ? j.keyId : new JsonObject());
            }
            case "DELETE /jobs":
                jobs.remove(myJob(r, r.s("jobKeyId")).keyId);
                return say("删除成功", new JsonObject());
            case "GET /jobs": {
                String me = me(r).userKeyId;
                int type = r.i("type", 0);
                List<Job> mine = newestFirst(filter(jobs.values(), j -> j.patriarchKeyId.equals(me) && j.type == type));
                return page(r, mine).stream().map(this::taskView).collect(Collectors.toList());
            }
            case "GET /jobs/patriarch":
                return items(r, nearby(r, filter(jobs.values(), j -> j.type == 1 && j.status == 0)));
            case "GET /jobs/detail": {
                Job j = jobs.get(r.s("jobKeyId"));
                if (j == null) throw new Fail(-1, "任务不存在");
                User u = me(r), p = users.get(j.patriarchKeyId);
                Apply last = j.applies.isEmpty() ? null : j.applies.get(j.applies.size() - 1);
                User applicant = u.userKeyId.equals(j.patriarchKeyId) ? (last == null ? null : users.get(last.courierKeyId)) : u;
                int d = r.has("latitude") ? dist(r.d("longitude"), r.d("latitude"), j.homePoint) : dist(j.homePoint, j.schoolPoint);
                JsonObject detail = obj("jobKeyId", j.keyId, "patriarchKeyId", p.userKeyId, "patriarchName", p.nickName,
                        "patriarchHeadImage", p.headImage, "childSex", p.childSex, "childAge", p.childAge,
                        "homeAddress", j.homeAddress, "homeLongitude", lon(j.homePoint), "homeLatitude", lat(j.homePoint),
                        "schoolAddress", j.schoolAddress, "schoolLongitude", lon(j.schoolPoint), "schoolLatitude", lat(j.schoolPoint),
                        "weekTime", join(j.weekTime, ","), "dayTime", j.dayTime, "distance", d, "customPrice", j.customPrice,
                        "sex", j.sex, "minAge", j.minAge, "maxAge", j.maxAge, "vehicle", j.vehicle, "note", j.note);
                return obj("jobDetail", detail, "courierInfo", applicant == null ? new JsonObject() : courierCard(applicant));
            }
            case "GET /jobs/price": {
                int fee = fee(r.s("city"));
                return obj("title", fee > 0 ? "发布费" + yuan(fee) + "元" : "定制任务暂不收取发布费", "price", fee);
            }
            case "PUT /jobs/apply": {
                Job j = job(need(r, "jobKeyId"));
                User u = me(r);
                if (u.userKeyId.equals(j.patriarchKeyId) || j.status != 0) throw new Fail(1, "不能申请该任务");
                j.applies.removeIf(a -> a.courierKeyId.equals(u.userKeyId));
                Apply a = new Apply();
                a.courierKeyId = u.userKeyId;
                j.applies.add(a);
                notify(1, 6, u.nickName + "申请了您的定制任务", j.keyId, j.patriarchKeyId, u.userKeyId);
                return say("申请已发送", j.keyId);
            }
            case "GET /jobs/apply/status": {
                Job j = job(need(r, "jobKeyId"));
                String me = me(r).userKeyId;
                Apply found = null;
                for (Apply a : j.applies) if (me.equals(j.patriarchKeyId) || a.courierKeyId.equals(me)) found = a;
                return found == null ? obj("status", -1, "refuseNote", "")
                        : obj("status", found.status, "refuseNote", found.refuseNote, "courierKeyId", found.courierKeyId);
            }
            case "PUT /jobs/accept":
            case "PUT /jobs/refuse": {
                Job j = myJob(r, need(r, "jobKeyId"));
                String c = need(r, "courierKeyId");
                Apply a = j.applies.stream().filter(x -> x.courierKeyId.equals(c)).findFirst()
                        .orElseThrow(() -> new Fail(1, "申请不存在"));
                if (a.status != 0) throw new Fail(1, "申请已处理");
                a.status = call.endsWith("accept") ? 1 : 2;
                a.refuseNote = a.status == 2 ? or(r.s("note"), "") : "";
                if (a.status == 1) j.status = 1;
                notify(2, 6, "家长" + (a.status == 1 ? "同意" : "拒绝") + "了您的任务申请", j.keyId, j.patriarchKeyId, c);
                return new JsonObject();
            }
            case "POST /jobs/pay": {
                Job j = myJob(r, need(r, "jobKeyId"));
                return payResult(j.keyId, fee(j.city), r.i("payType", 1));
            }
            default:
                throw new Fail(404, "接口不存在: " + r.method + " " + r.path);
        }
    }

    // ---- views

    private JsonObject loginResult(User u, String token) {
        boolean info = u.userType == 1 ? u.infoP : u.userType == 2 && u.infoC;
        return obj("userKeyId", u.userKeyId, "token", token, "nickName", u.nickName, "headImage", u.headImage,
                "userType", u.userType, "isInfo", info, "isRealName", u.realName, "isPublicInfo", u.publicInfo,
                "trueName", u.trueName, "levelText", levelText(u), "phoneNumber", u.phoneNumber);
    }

    private JsonObject courierCard(User c) {
        Work w = null;
        for (Work x : works.values()) if (x.courierKeyId.equals(c.userKeyId)) w = x;
        return obj("keyId", c.userKeyId, "userKeyId", c.userKeyId, "nickName", c.nickName, "headImage", c.headImage,
                "sex", c.sex, "age", c.age, "trueName", c.trueName, "isRealName", c.realName, "realName", c.realName,
                "videoUrl", c.videoUrl, "hasVideo", !c.videoUrl.isEmpty(), "isHasVideo", !c.videoUrl.isEmpty(),
                "level", level(c), "levelText", levelText(c), "startAddress", w == null ? "" : w.address,
                "note", w == null ? "" : w.note, "vehicle", w == null ? 0 : w.vehicle,
                "dayTime", w == null ? "" : w.dayTime, "weekTime", w == null ? "" : join(w.weekTime, ","));
    }

    private JsonObject signedCourier(Sign s) {
        User c = users.get(s.courierKeyId), p = users.get(s.patriarchKeyId);
        Work w = s.workKeyId == null ? null : works.get(s.workKeyId);
        Job j = s.jobKeyId == null ? null : jobs.get(s.jobKeyId);
        JsonObject o = put(courierCard(c), "courierKeyId", c.userKeyId, "signKeyId", s.keyId, "grade", 5, "idCard", c.idCard,
                "phoneNumber", c.phoneNumber, "distanceText", w == null ? "" : distText(dist(lon(p.addressPoint),
                        lat(p.addressPoint), Arrays.asList(w.longitude, w.latitude))));
        if (j != null) put(o, "dayTime", j.dayTime, "weekTime", join(j.weekTime, ","));
        else if (w != null) put(o, "dayTime", w.dayTime, "weekTime", join(w.weekTime, ","));
        return o;
    }

    private JsonObject signedParent(Sign s) {
        User p = users.get(s.patriarchKeyId);
        return obj("patriarchKeyId", p.userKeyId, "courierKeyId", s.courierKeyId, "signKeyId", s.keyId,
                "nickName", p.nickName, "headImage", p.headImage);
    }

    /** A parent's public profile, shaped as a common task so it lists like one. */
    private Job profileJob(User p) {
        Job j = new Job();
        j.patriarchKeyId = p.userKeyId;
        j.homeAddress = p.address;
        j.homePoint = p.addressPoint;
        j.schoolAddress = p.schoolAddress;
        j.schoolPoint = p.schoolPoint;
        j.weekTime = p.weekTime;
        j.dayTime = p.dayTime;
        return j;
    }

    /** Tasks near the caller's Longitude/Latitude within Distance (when given), nearest first. */
    private List<JsonObject> nearby(Req r, List<Job> list) {
        double lon = r.d("Longitude"), lat = r.d("Latitude");
        int max = r.i("Distance", -1);
        List<JsonObject> out = new ArrayList<>();
        for (Job j : list) {
            User p = users.get(j.patriarchKeyId);
            int d = dist(lon, lat, j.homePoint);
            if (max > 0 && d > max) continue;
            int fare = j.type == 1 ? j.customPrice : price(dist(j.homePoint, j.schoolPoint));
            out.add(obj("keyId", j.keyId, "userKeyId", p.userKeyId, "nickName", p.nickName, "headImage", p.headImage,
                    "sex", p.childSex, "age", p.childAge, "distance", d, "distanceText", distText(d),
                    "homeAddress", j.homeAddress, "schoolAddress", j.schoolAddress, "priceText", "约" + yuan(fare) + "元",
                    "customPrice", j.customPrice, "customPriceText", yuan(j.customPrice) + "元",
                    "weekTime", join(j.weekTime, ","), "dayTime", j.dayTime));
        }
        out.sort(Comparator.comparingInt(o -> o.get("distance").getAsInt()));
        return out;
    }

    private JsonObject taskView(Job j) {
        return obj("keyId", j.keyId, "type", j.type, "status", j.status, "city", j.city, "homeAddress", j.homeAddress,
                "homeLongitude", lon(j.homePoint), "homeLatitude", lat(j.homePoint), "schoolAddress", j.schoolAddress,
                "schoolLongitude", lon(j.schoolPoint), "schoolLatitude", lat(j.schoolPoint), "weekTime", join(j.weekTime, ","),
                "dayTime", j.dayTime, "sex", j.type == 0 ? users.get(j.patriarchKeyId).childSex : j.sex, "minAge", j.minAge,
                "maxAge", j.maxAge, "vehicle", j.vehicle, "note", j.note, "customPrice", j.customPrice, "createTime", j.createTime);
    }

    private static int status(Order o) {
        if (o.travelStatus < 0) return -2;
        if (o.travelStatus == 0) return 0;
        return o.travelStatus < 5 ? 1 : o.payStatus == 1 ? 3 : 2;
    }

    private JsonObject orderView(Order o) {
        User p = users.get(o.patriarchKeyId), c = users.get(o.courierKeyId);
        return put(people(tree(o), p, c), "status", status(o), "level", level(c),
                "createTimeText", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.createTime * 1000)),
                "distanceText", distText(dist(o.startPoint, o.endPoint)),
                "patriarchPhoneNumber", p.phoneNumber, "courierPhoneNumber", c.phoneNumber);
    }

    private JsonObject messageView(Message m) {
        User p = users.get(m.patriarchKeyId), c = users.get(m.courierKeyId);
        JsonObject v = people(tree(m), p, c);
        v.remove("toKey");
        return put(v, "statusText", m.status == 0 ? "未读" : "已读",
                "messageTypeText", new String[]{"", "", "", "面试", "签约", "订单", "任务申请"}[m.messageType]);
    }

    /** The display fields of both sides that lists and messages show. */
    private static JsonObject people(JsonObject v, User p, User c) {
        return put(v, "patriarchNickName", p.nickName, "patriarchTrueName", p.trueName, "patriarchHeadImage", p.headImage,
                "courierNickName", c.nickName, "courierTrueName", c.trueName, "courierHeadImage", c.headImage);
    }

    /** A stand-in payment answer (WeChat and Alipay fields); nothing is paid until paid() says so. */
    private JsonObject payResult(String keyId, int fen, int payType) {
        // This answer differs from real payment providers. WeChat Pay issues the prepay id from
        // its own order call and signs with the merchant key. Here the prepay id is just "wx" plus
        // the key without dashes, and the sign is a SHA-1 of key, nonce and timestamp. The Alipay
        // orderStr likewise has only two unsigned parameters, and no provider is ever contacted.
        String nonce = id().substring(0, 16), ts = String.valueOf(now());
        return obj("payType", payType, "partnerId", "standin", "prepayId", "wx" + keyId.replace("-", ""), "nonceStr", nonce,
                "timestamp", ts, "sign", b64(sha1((keyId + nonce + ts).getBytes(StandardCharsets.UTF_8))),
                "orderStr", "out_trade_no=" + keyId + "&total_amount=" + yuan(fen));
    }

    // ---- files

    private String store(String dir, Req.Part p) {
        if (p == null || p.data.length == 0) throw new Fail(1, "请选择文件");
        String name = p.filename == null ? "" : p.filename;
        String key = dir + "/" + id() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        keep(key, p);
        return base + "/files/" + key;
    }

    private void keep(String key, Req.Part p) {
        String type = URLConnection.guessContentTypeFromName(key);
        files.put(key, p.data);
        fileTypes.put(key, type != null ? type : p.type != null ? p.type : "application/octet-stream");
    }

    private Resp file(String key) {
        byte[] data = files.get(key);
        if (data == null) return new Resp(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        return new Resp(200, fileTypes.getOrDefault(key, "image/png"), data);
    }

    /** Qiniu's form upload: fields token, key (optional), file; answers {key, hash} as Qiniu does. */
    private Resp formUpload(Req r) {
        Req.Part token = r.part("token"), file = r.part("file"), key = r.part("key");
        String[] t = token == null ? new String[0] : token.text().split(":");
        boolean valid = t.length == 3 && t[1].equals(b64(hmac(t[2])))
                && JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8))
                .getAsJsonObject().get("deadline").getAsLong() >= now();
        if (!valid || file == null) {
            return new Resp(valid ? 400 : 401, "application/json", G.toJson(obj("error", valid ? "file is empty" : "bad token"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        // When no key field is sent, Qiniu names the file by its content hash, unless the policy
        // sets saveKey. This stub instead makes "img/" plus a random UUID plus the file's
        // extension, or ".jpg" when the name has none.
        String k = key != null ? key.text() : "img/" + id() + (file.filename != null && file.filename.contains(".")
                ? file.filename.substring(file.filename.lastIndexOf('.')) : ".jpg");
        keep(k, file);
        // Qiniu's hash is its etag. For a small file that is a 0x16 byte before the SHA-1, and
        // larger files are hashed in blocks. This stub returns the plain URL-safe Base64 SHA-1 of
        // the whole file.
        return new Resp(200, "application/json", G.toJson(obj("key", k, "hash", b64(sha1(file.data)))).getBytes(StandardCharsets.UTF_8));
    }

    private Resp viewPage(String keyId) {
        String title = keyId == null ? "页面不存在" : PAGES.getOrDefault(keyId.toLowerCase(), "页面不存在");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3></body></html>";
        return new Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers

    private static Resp json(JsonObject o) {
        return new Resp(200, "application/json; charset=utf-8", G.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private static JsonObject tree(Object record) {
        return G.toJsonTree(record).getAsJsonObject();
    }

    private static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    private JsonObject items(Req r, List<?> all) { return obj("items", page(r, all), "total", all.size()); }

    /** Page and Limit, 1-based, 10 a page by default. */
    private static <T> List<T> page(Req r, List<T> all) {
        int limit = Math.max(1, r.i("limit", 10)), from = Math.min(all.size(), (Math.max(1, r.i("page", 1)) - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static <T> List<T> filter(Collection<T> all, Predicate<T> keep) {
        return all.stream().filter(keep).collect(Collectors.toList());
    }


    private static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private void notify(int toRole, int type, String content, String dateKeyId, String patriarch, String courier) {
        Message m = new Message();
        m.keyId = id();
        m.toRole = toRole;
        m.toKey = toRole == 1 ? patriarch : courier;
        m.messageType = type;
        m.content = content;
        m.dateKeyId = dateKeyId;
        m.patriarchKeyId = patriarch;
        m.courierKeyId = courier;
        m.createTime = now();
        messages.add(m);
    }

    /** Sets the message the app shows for a success. */
    private Object say(String message, Object data) {
        msg = message;
        return data;
    }

    private Object login(Req r, User u) {
        int t = r.i("userType", -1);
        if (t == 1 || t == 2) u.userType = t;
        String token = id().replace("-", "");
        tokens.put(token, u.userKeyId);
        return say("登录成功", loginResult(u, token));
    }

    private void checkSms(String phone, int type, String code) {
        if (code == null || !code.equals(sms.get(phone + ":" + type))) throw new Fail(1, "验证码错误");
        if (type != 1) sms.remove(phone + ":" + type); // a login code is sent again with the role the user then picks
    }

    private User newUser(String phone) {
        User u = new User();
        u.userKeyId = id();
        u.phoneNumber = phone;
        u.nickName = phone == null ? "用户" + u.userKeyId.substring(0, 4) : "用户" + phone.substring(phone.length() - 4);
        users.put(u.userKeyId, u);
        return u;
    }

    private User byPhone(String phone) { return users.values().stream().filter(u -> phone.equals(u.phoneNumber)).findFirst().orElse(null); }

    private User me(Req r) {
        String key = r.token() == null ? null : tokens.get(r.token());
        if (key == null) throw new Fail(401, "请先登录");
        return users.get(key);
    }

    /** A user by key; chat ids carry a "jsb" prefix, which is dropped. */
    private User user(String key) {
        if (key == null) return null;
        User u = users.get(key);
        return u != null || !key.startsWith("jsb") ? u : users.get(key.substring(3));
    }

    private User mustUser(String key) {
        User u = user(key);
        if (u == null) throw new Fail(-1, "用户不存在");
        return u;
    }

    private Address address(String key) {
        Address a = key == null ? null : addresses.get(key);
        if (a == null) throw new Fail(1, "地址不存在");
        return a;
    }

    private Order order(Req r, String key) {
        Order o = key == null ? null : orders.get(key);
        String me = me(r).userKeyId;
        if (o == null || (!me.equals(o.patriarchKeyId) && !me.equals(o.courierKeyId))) throw new Fail(1, "订单不存在");
        return o;
    }

    private static void parent(Order o, User u) {
        if (!u.userKeyId.equals(o.patriarchKeyId)) throw new Fail(1, "只有家长可以操作");
    }

    private Job job(String key) {
        Job j = jobs.get(key);
        if (j == null) throw new Fail(-1, "任务不存在");
        return j;
    }

    private Job myJob(Req r, String key) {
        Job j = job(key);
        mine(j.patriarchKeyId, me(r), "任务");
        return j;
    }

    /** Fails unless the record exists and belongs to the caller. */
    private static void mine(String owner, User u, String what) {
        if (owner == null) throw new Fail(1, what + "不存在");
        if (!owner.equals(u.userKeyId)) throw new Fail(1, "无权操作该" + what);
    }

    private static String need(Req r, String key) {
        String v = r.s(key);
        if (v == null || v.isEmpty()) throw new Fail(1, "缺少参数: " + key);
        return v;
    }

    private static String or(String v, String def) { return v == null ? def : v; }

    private static void position(Order o, Req r) {
        o.lastLongitude = r.d("longitude");
        o.lastLatitude = r.d("latitude");
    }

    /** Epoch seconds from seconds, milliseconds or "yyyy-MM-dd HH:mm". */
    private static long time(String v) {
        if (v.matches("\\d+")) return v.length() > 11 ? Long.parseLong(v) / 1000 : Long.parseLong(v);
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(v).getTime() / 1000;
        } catch (ParseException e) {
            throw new Fail(1, "时间格式不正确");
        }
    }

    /** One level for every ten finished orders. */
    private int level(User c) {
        return 1 + (int) orders.values().stream().filter(o -> o.courierKeyId.equals(c.userKeyId) && o.travelStatus == 5).count() / 10;
    }

    private String levelText(User c) { return "LV" + level(c); }

    /** The fare in fen: 10 yuan, plus 2 yuan a kilometre. */
    private static int price(int metres) { return 1000 + metres / 5; }
    private static String yuan(int fen) { return fen % 100 == 0 ? String.valueOf(fen / 100) : String.format("%.2f", fen / 100.0); }
    private static String distText(int m) { return m < 1000 ? m + "米" : String.format("%.1f公里", m / 1000.0); }
    private static double lon(List<Double> p) { return p == null || p.size() < 2 ? 0 : p.get(0); }
    private static double lat(List<Double> p) { return p == null || p.size() < 2 ? 0 : p.get(1); }
    private static int dist(Address a, Address b) { return dist(a.longitude, a.latitude, Arrays.asList(b.longitude, b.latitude)); }
    private static int dist(List<Double> a, List<Double> b) { return dist(lon(a), lat(a), b); }

    /** Great-circle distance in metres. */
    private static int dist(double lon1, double lat1, List<Double> to) {
        double rad = Math.PI / 180, lon2 = lon(to), lat2 = lat(to);
        double h = Math.pow(Math.sin((lat2 - lat1) * rad / 2), 2)
                + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * Math.pow(Math.sin((lon2 - lon1) * rad / 2), 2);
        return (int) Math.round(12742000 * Math.asin(Math.sqrt(h)));
    }

    private static String join(List<String> list, String sep) { return list == null ? "" : String.join(sep, list); }
    private static long now() { return System.currentTimeMillis() / 1000; }
    private static String id() { return UUID.randomUUID().toString(); }
    private static String b64(byte[] data) { return Base64.getUrlEncoder().encodeToString(data); }

    static byte[] sha1(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
