/*
 * Replacement for the app's areaShop backend, which can't be had: the state of the replacement
 * server and the rules of each endpoint. State lives in memory, seeded from /areashop-seed.json.
 */
package areashop.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Everything the server knows, and one method per endpoint. Not thread-safe by itself: every
 * caller holds the store's monitor (AreaShopServer does). A refused request throws {@link Fail}.
 */
final class Store {
    static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    static final long TEN_MINUTES = 10 * 60 * 1000L;

    /** A refused request: answered as the envelope {state, msg, data:null}. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String state;

        Fail(String state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    // ---------------------------------------------------------------- records (read from the seed)
    static class Rec {
        String id;
        String createTime; // "yyyy-MM-dd HH:mm[:ss]"
        transient long seq; // creation order, breaks createTime ties
    }

    static class Plot { String id, name, address; double lat, lon; }

    static class Code { String key, type, value; }

    static class HelpType { String id, name; }

    static class HelpInfo { String id, typeId, issue, answer; }

    static class ServiceUser { String id, plotId, workState, takeAuto, type; }

    static class User extends Rec {
        String account, nickname, headImg, birthday;
        BigDecimal balance;
        ServiceUser serviceUser;
        transient String token;
    }

    static class Auth extends Rec { String userId, flowState, verdict, headImg, nickname, permit, cardZ, cardF, plotId, type; }

    static class Range extends Rec { String userId, plotId, flowState, verdict; boolean removed; }

    static class Team extends Rec { String userId, nickname, headImg, address, state; }

    static class FundLog extends Rec { String userId, number, source, fkId; BigDecimal money; boolean deleted; }

    static class Withdrawal extends Rec {
        String userId, number, terrace, account, linkman, phone, flowState, verdict;
        BigDecimal money;
    }

    static class CertAudit extends Rec { String userId, credentialId, type, name, flowState, verdict, uploads; }

    static class Goods { String name, sku, num, price; }

    static class Order extends Rec {
        String number, type, orderType, plotId, flowState, serverId, showName, shopName, shopAddress, shopLat, shopLon,
                linkName, userPhone, userAddress, lat, lon, sumMoney, earnings, showImgs, tag, content, voiceUrl,
                recorderContent, qrCode, stuffJson;
        List<Goods> goodsList;
    }

    List<Plot> plots;
    List<Code> codes;
    List<HelpType> helpTypes;
    List<HelpInfo> helpInfos;
    List<JsonObject> credentials; // catalogue: {id, type, name, describes, classifyList[{id, name, sonList[{id, name}]}]}
    List<User> users;
    List<Auth> audits;
    List<Range> ranges;
    List<Team> teams;
    List<FundLog> fundLogs;
    List<Withdrawal> withdrawals;
    List<CertAudit> credentialAudits;
    List<Order> orders;
    Map<String, Order> orderTemplates; // goods | server | non, used by addOrder
    Map<String, String> objects;       // OSS objects in the seed: key -> base64

    // ---------------------------------------------------------------- run-time state
    transient Map<String, String> tokens = new HashMap<>();        // token -> user id
    transient Map<String, Long> issuedTimes = new LinkedHashMap<>(); // getCurSysTimestamp answers -> when issued
    transient Map<String, String[]> smsCodes = new HashMap<>();    // tel -> {code, expiry millis}
    transient Map<String, String> lastSms = new HashMap<>();
    transient Map<String, byte[]> stored = new HashMap<>();        // OSS object key -> bytes
    transient List<AreaShopServer.Feedback> feedbacks = new ArrayList<>();
    transient String latestVersion = "1.0";
    transient long counter = 1000;
    transient SecureRandom random = new SecureRandom();

    static Store load(String base) {
        InputStream in = Store.class.getResourceAsStream("/areashop-seed.json");
        if (in == null) throw new IllegalStateException("/areashop-seed.json is not on the class path");
        Store s = new Gson().fromJson(new String(readAll(in), StandardCharsets.UTF_8).replace("${base}", base), Store.class);
        for (List<? extends Rec> l : Arrays.asList(s.users, s.audits, s.ranges, s.teams, s.fundLogs, s.withdrawals,
                s.credentialAudits, s.orders)) {
            for (Rec r : l) r.seq = s.counter++;
        }
        for (Map.Entry<String, String> e : s.objects.entrySet()) s.stored.put(e.getKey(), Base64.getDecoder().decode(e.getValue()));
        return s;
    }

    // ---------------------------------------------------------------- helpers
    static Fail fail(String msg) {
        return new Fail("500", msg);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    static String need(Map<String, String> p, String key, String msg) {
        String v = str(p, key);
        if (v.isEmpty()) throw fail(msg);
        return v;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String minute(String time) {
        return time == null || time.length() < 16 ? time : time.substring(0, 16);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    String nextId(String prefix) {
        return prefix + (++counter);
    }

    <T extends Rec> T created(T r, String prefix) {
        r.id = nextId(prefix);
        r.createTime = now();
        r.seq = ++counter;
        return r;
    }

    String serial(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + (++counter);
    }

    static <T extends Rec> List<T> newestFirst(List<T> list) {
        list.sort(Comparator.comparing((Rec r) -> r.createTime).thenComparingLong(r -> r.seq).reversed());
        return list;
    }

    static Map<String, Object> page(List<?> all, Map<String, String> p) {
        int num = intOr(str(p, "pageNum"), 1), size = intOr(str(p, "pageSize"), 20);
        if (num < 1) num = 1;
        if (size < 1) size = 20;
        int total = all.size(), pages = (total + size - 1) / size, from = Math.min(total, (num - 1) * size);
        boolean last = num >= pages;
        return m("pageNum", num, "pageSize", size, "total", total, "pages", pages,
                "list", new ArrayList<>(all.subList(from, Math.min(total, from + size))),
                "isLastPage", last, "lastPage", last);
    }

    static int intOr(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static Double dbl(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Double.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static String metres(double d) {
        return String.format(Locale.US, "%.1f", d);
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    String randomText(String alphabet, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    Plot plot(String id) {
        for (Plot p : plots) if (p.id.equals(id)) return p;
        return null;
    }

    User user(String idOrAccount) {
        for (User u : users) if (u.id.equals(idOrAccount) || u.account.equals(idOrAccount)) return u;
        return null;
    }

    User userOf(String serviceUserId) {
        for (User u : users) if (u.serviceUser != null && u.serviceUser.id.equals(serviceUserId)) return u;
        return null;
    }

    User byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    ServiceUser su(User u) {
        if (u.serviceUser == null) throw fail("请先完成服务人员认证");
        return u.serviceUser;
    }

    // ---------------------------------------------------------------- log-in
    String timestamp() {
        long now = System.currentTimeMillis();
        String time = String.valueOf(now);
        issuedTimes.put(time, now);
        return time;
    }

    String securityCode(Map<String, String> p) {
        String account = need(p, "account", "请输入手机号");
        if (!MOBILE.matcher(account).matches()) throw fail("请输入正确的手机号码");
        String secret = str(p, "secret");
        long now = System.currentTimeMillis();
        boolean signed = false;
        for (Map.Entry<String, Long> e : issuedTimes.entrySet()) {
            if (now - e.getValue() <= TEN_MINUTES
                    && md5((account + e.getKey() + "areaShop").getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(secret)) {
                signed = true;
            }
        }
        if (!signed) throw fail("签名错误");
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        smsCodes.put(account, new String[]{code, String.valueOf(now + TEN_MINUTES)});
        lastSms.put(account, code);
        System.out.println("SMS code for " + account + ": " + code);
        return code;
    }

    Map<String, Object> login(Map<String, String> p) {
        String account = need(p, "account", "请输入手机号");
        String[] sms = smsCodes.get(account);
        if (sms == null || Long.parseLong(sms[1]) < System.currentTimeMillis() || !sms[0].equals(str(p, "msgCode"))) {
            throw fail("验证码错误");
        }
        smsCodes.remove(account);
        User u = user(account);
        if (u == null) {
            u = created(new User(), "u");
            u.account = account;
            u.nickname = "用户" + account.substring(7);
            u.headImg = "";
            u.birthday = "";
            u.balance = BigDecimal.ZERO;
            users.add(u);
        }
        if (u.token != null) tokens.remove(u.token); // single login: the old device is logged out
        u.token = UUID.randomUUID().toString();
        tokens.put(u.token, u.id);
        return loginEntity(u);
    }

    Map<String, Object> loginEntity(User u) {
        ServiceUser s = u.serviceUser;
        return m("id", u.id, "token", u.token, "account", u.account, "nickname", u.nickname, "headImg", u.headImg,
                "birthday", u.birthday, "money", money(u.balance),
                "serviceUser", s == null ? null : m("id", s.id, "plotId", s.plotId, "workState", s.workState,
                        "takeAuto", s.takeAuto, "type", s.type));
    }

    // ---------------------------------------------------------------- authentication, work state
    Auth authOf(User u) {
        for (Auth a : audits) if (a.userId.equals(u.id)) return a;
        return null;
    }

    Map<String, Object> audit(User u, Map<String, String> p) {
        Auth a = authOf(u);
        if (a == null) return null;
        Plot plot = plot(a.plotId);
        return m("id", a.id, "flowState", a.flowState, "verdict", a.verdict, "headImg", a.headImg,
                "nickname", a.nickname, "permit", a.permit, "cardZ", a.cardZ, "cardF", a.cardF, "plotId", a.plotId,
                "plotName", plot == null ? "" : plot.name, "type", a.type);
    }

    String editAudit(User u, Map<String, String> p) {
        String type = str(p, "type");
        if (!"single".equals(type) && !"team".equals(type)) throw fail("请选择服务类型");
        String headImg = need(p, "headImg", "请上传头像"), nickname = need(p, "nickname", "请输入昵称");
        String permit = str(p, "permit");
        if ("team".equals(type) && permit.isEmpty()) throw fail("请上传营业执照");
        String cardZ = need(p, "cardZ", "请上传身份证正面"), cardF = need(p, "cardF", "请上传身份证反面");
        String plotId = str(p, "plotId");
        if (plot(plotId) == null) throw fail("请选择所在小区");
        Auth a = authOf(u);
        if (a == null) {
            a = created(new Auth(), "a");
            a.userId = u.id;
            a.flowState = "0";
            audits.add(a);
        } else {
            if ("0".equals(a.flowState) || "3".equals(a.flowState)) throw fail("资料审核中，请耐心等待");
            if ("1".equals(a.flowState)) { // an approved provider edits: type and plot stay locked, review again
                a.flowState = "3";
                type = a.type;
                plotId = a.plotId;
            } else {
                a.flowState = "0";
            }
        }
        a.verdict = "";
        a.type = type;
        a.headImg = headImg;
        a.nickname = nickname;
        a.permit = "team".equals(type) ? permit : "";
        a.cardZ = cardZ;
        a.cardF = cardF;
        a.plotId = plotId;
        return "保存成功";
    }

    void reviewAuthentication(String userIdOrAccount, boolean approve, String verdict) {
        User u = user(userIdOrAccount);
        Auth a = u == null ? null : authOf(u);
        if (a == null) throw new IllegalArgumentException("no authentication for " + userIdOrAccount);
        if (!"0".equals(a.flowState) && !"3".equals(a.flowState)) throw new IllegalStateException("not pending: " + a.flowState);
        a.flowState = approve ? "1" : "2";
        a.verdict = approve ? "" : verdict;
        if (!approve) return;
        u.nickname = a.nickname;
        u.headImg = a.headImg;
        if (u.serviceUser == null) {
            u.serviceUser = new ServiceUser();
            u.serviceUser.id = nextId("s");
            u.serviceUser.workState = "leisure";
            u.serviceUser.takeAuto = "0";
        }
        u.serviceUser.plotId = a.plotId;
        u.serviceUser.type = a.type;
    }

    String workState(User u, Map<String, String> p) {
        String state = str(p, "workState");
        if (!Arrays.asList("leisure", "rest", "busy").contains(state)) throw fail("工作状态错误");
        su(u).workState = state;
        return "设置成功";
    }

    String takeAuto(User u, Map<String, String> p) {
        String v = str(p, "takeAuto");
        if (!"0".equals(v) && !"1".equals(v)) throw fail("接单方式错误");
        su(u).takeAuto = v;
        return "设置成功";
    }

    // ---------------------------------------------------------------- plots, ranges, teams, counts
    List<Map<String, Object>> plotList(Map<String, String> p) {
        String name = str(p, "name");
        Double lat = dbl(p.get("lat")), lon = dbl(p.get("lon"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Plot plot : plots) {
            if (!plot.name.contains(name)) continue;
            String d = lat == null || lon == null ? "" : metres(distance(lat, lon, plot.lat, plot.lon));
            out.add(m("plotId", plot.id, "name", plot.name, "address", plot.address, "distance", d));
        }
        if (lat != null && lon != null) out.sort(Comparator.comparingDouble(o -> Double.parseDouble((String) o.get("distance"))));
        return out;
    }

    /** Distance from the user's home plot to a plot, or "" when either is unknown. */
    String distanceFromHome(User u, Plot to) {
        Plot home = u.serviceUser == null ? null : plot(u.serviceUser.plotId);
        return home == null || to == null ? "" : metres(distance(home.lat, home.lon, to.lat, to.lon));
    }

    List<Range> approvedRanges(User u) {
        List<Range> out = new ArrayList<>();
        for (Range r : ranges) if (r.userId.equals(u.id) && "1".equals(r.flowState) && !r.removed) out.add(r);
        return newestFirst(out);
    }

    Map<String, Object> rangeList(User u, Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Range r : approvedRanges(u)) {
            Plot plot = plot(r.plotId);
            out.add(m("id", r.id, "name", plot.name, "address", plot.address,
                    "distance", distanceFromHome(u, plot)));
        }
        return page(out, p);
    }

    Map<String, Object> rangeHistory(User u, Map<String, String> p) {
        List<Range> mine = new ArrayList<>();
        for (Range r : ranges) if (r.userId.equals(u.id)) mine.add(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Range r : newestFirst(mine)) {
            Plot plot = plot(r.plotId);
            out.add(m("id", r.id, "name", plot.name, "address", plot.address,
                    "distance", distanceFromHome(u, plot), "flowState", r.flowState, "verdict", r.verdict));
        }
        return page(out, p);
    }

    Object applyRange(User u, Map<String, String> p) {
        su(u);
        String plotId = need(p, "applyPlotId", "请选择小区");
        if (plot(plotId) == null) throw fail("小区不存在");
        Range r = created(new Range(), "r");
        r.userId = u.id;
        r.plotId = plotId;
        r.flowState = "0";
        r.verdict = "";
        ranges.add(r);
        return null;
    }

    String deleteRange(User u, Map<String, String> p) {
        String id = need(p, "id", "请选择要删除的范围");
        for (Range r : approvedRanges(u)) {
            if (r.id.equals(id)) {
                r.removed = true;
                return "删除成功";
            }
        }
        throw fail("服务范围不存在");
    }

    void reviewRange(String id, boolean approve, String verdict) {
        for (Range r : ranges) {
            if (r.id.equals(id)) {
                if (!"0".equals(r.flowState) && !"3".equals(r.flowState)) throw new IllegalStateException("not pending: " + r.flowState);
                r.flowState = approve ? "1" : "2";
                r.verdict = approve ? "" : verdict;
                return;
            }
        }
        throw new IllegalArgumentException("no range application " + id);
    }

    Map<String, Object> teamList(User u, Map<String, String> p) {
        List<Team> mine = new ArrayList<>();
        for (Team t : teams) if (t.userId.equals(u.id)) mine.add(t);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Team t : newestFirst(mine)) {
            out.add(m("id", t.id, "headImg", t.headImg, "nickname", t.nickname, "address", t.address,
                    "state", t.state));
        }
        return page(out, p);
    }

    String addTeam(User u, String nickname) {
        Team t = created(new Team(), "t");
        t.userId = u.id;
        t.nickname = nickname;
        t.headImg = "";
        t.address = "";
        t.state = "0";
        teams.add(t);
        return t.id;
    }

    Team team(User u, Map<String, String> p) {
        String id = need(p, "id", "请选择商家");
        for (Team t : teams) if (t.id.equals(id) && t.userId.equals(u.id)) return t;
        throw fail("关联记录不存在");
    }

    Object answerTeam(User u, Map<String, String> p) {
        Team t = team(u, p);
        String state = str(p, "state");
        if (!"1".equals(state) && !"2".equals(state)) throw fail("状态错误");
        if (!"0".equals(t.state)) throw fail("当前状态不能执行该操作");
        t.state = state;
        return "设置成功";
    }

    Object leaveTeam(User u, Map<String, String> p) {
        Team t = team(u, p);
        if (!"1".equals(t.state)) throw fail("当前状态不能执行该操作");
        teams.remove(t);
        return "取消关联成功";
    }

    Map<String, Object> counts(User u) {
        int apply = 0, rejected = 0;
        for (Team t : teams) if (t.userId.equals(u.id) && "0".equals(t.state)) apply++;
        for (CertAudit c : credentialAudits) if (c.userId.equals(u.id) && "2".equals(c.flowState)) rejected++;
        List<Map<String, Object>> scope = new ArrayList<>();
        for (Range r : approvedRanges(u)) scope.add(m("id", r.plotId, "plotName", plot(r.plotId).name));
        return m("applyShopNum", apply, "commission", u.balance.setScale(2, RoundingMode.HALF_UP),
                "credentialNum", rejected, "scopePlot", scope.isEmpty() ? null : scope);
    }

    // ---------------------------------------------------------------- orders
    static String stateTxt(String flowState) {
        switch (flowState) {
            case "pool": return "待抢单";
            case "untake": return "待接单";
            case "take": return "待服务";
            case "serving": return "服务中";
            case "scheme": return "方案执行中";
            case "end": return "已完成";
            case "refuse": return "已拒绝";
            default: return "";
        }
    }

    static String buttons(Order o) {
        switch (o.flowState) {
            case "untake": return "accept:立即接单,refuse:拒接订单";
            case "take": return "perform:开始服务";
            case "serving": return "non".equals(o.type) ? "performScheme:执行方案" : "perform:完成订单";
            case "scheme": return "finishScheme:完成方案";
            case "end":
            case "refuse": return "delete:删除订单";
            default: return "";
        }
    }

    static String steps(Order o) {
        return "non".equals(o.type) ? "接单,服务,方案,完成" : "接单,服务,完成";
    }

    /** 0-based current step: the one being waited for or worked on; the last step once finished. */
    static int stepIndex(Order o) {
        switch (o.flowState) {
            case "take":
            case "serving": return 1;
            case "scheme": return 2;
            case "end": return "non".equals(o.type) ? 3 : 2;
            default: return 0;
        }
    }

    Map<String, Object> indent(Order o) {
        return m("id", o.id, "type", o.type, "showName", o.showName, "earnings", o.earnings,
                "stateTxt", stateTxt(o.flowState), "buttons", buttons(o),
                "shopAddress", o.shopAddress, "userAddress", o.userAddress);
    }

    List<String> rangePlotIds(User u) {
        List<String> ids = new ArrayList<>();
        for (Range r : approvedRanges(u)) ids.add(r.plotId);
        return ids;
    }

    static boolean ofType(Order o, String type) {
        switch (type) {
            case "":
            case "all": return true;
            case "goods":
            case "server": return type.equals(o.type);
            case "single":
            case "team": return "non".equals(o.type) && type.equals(o.orderType);
            default: throw fail("订单类型错误");
        }
    }

    Map<String, Object> pool(User u, Map<String, String> p) {
        List<Order> list = new ArrayList<>();
        String type = str(p, "type");
        if (u.serviceUser != null && !"rest".equals(u.serviceUser.workState)) {
            List<String> plotIds = rangePlotIds(u);
            String wanted = str(p, "plotIds");
            if (!wanted.isEmpty()) plotIds.retainAll(Arrays.asList(wanted.split(",")));
            for (Order o : orders) if ("pool".equals(o.flowState) && plotIds.contains(o.plotId) && ofType(o, type)) list.add(o);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : newestFirst(list)) out.add(indent(o));
        return page(out, p);
    }

    Map<String, Object> myOrders(User u, Map<String, String> p) {
        String tab = str(p, "type");
        List<String> states;
        switch (tab) {
            case "":
            case "all": states = Arrays.asList("untake", "take", "serving", "scheme", "end", "refuse"); break;
            case "untake": states = Arrays.asList("untake"); break;
            case "server": states = Arrays.asList("take", "serving", "scheme"); break;
            case "end": states = Arrays.asList("end", "refuse"); break;
            default: throw fail("订单类型错误");
        }
        List<Order> list = new ArrayList<>();
        String sid = u.serviceUser == null ? null : u.serviceUser.id;
        for (Order o : orders) if (sid != null && sid.equals(o.serverId) && states.contains(o.flowState)) list.add(o);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : newestFirst(list)) out.add(indent(o));
        return page(out, p);
    }

    static String indentId(Map<String, String> p) {
        String id = str(p, "indentId");
        if (id.isEmpty()) throw fail("请选择订单");
        return id;
    }

    Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    /** An order the user may see: one of theirs, or one in the pool of their service range. */
    Order visible(User u, Map<String, String> p) {
        Order o = order(indentId(p));
        String sid = u.serviceUser == null ? null : u.serviceUser.id;
        if (o == null || !(o.serverId != null ? o.serverId.equals(sid)
                : "pool".equals(o.flowState) && rangePlotIds(u).contains(o.plotId))) {
            throw fail("订单不存在");
        }
        return o;
    }

    Order mine(User u, Map<String, String> p) {
        Order o = order(indentId(p));
        if (o == null || u.serviceUser == null || !u.serviceUser.id.equals(o.serverId)) throw fail("订单不存在");
        return o;
    }

    Map<String, Object> detail(Order o) {
        return m("id", o.id, "number", o.number, "type", o.type, "shopName", o.shopName,
                "linkName", o.linkName, "userPhone", o.userPhone, "userAddress", o.userAddress, "lat", o.lat, "lon", o.lon,
                "sumMoney", o.sumMoney, "earnings", o.earnings, "stateTxt", stateTxt(o.flowState), "flowState", o.flowState,
                "buttons", buttons(o), "createTime", minute(o.createTime), "steps", steps(o), "stepIndex", stepIndex(o));
    }

    Map<String, Object> normInfo(User u, Map<String, String> p) {
        Order o = visible(u, p);
        if ("non".equals(o.type)) throw fail("非标订单请查看非标订单详情");
        Map<String, Object> d = detail(o);
        d.putAll(m("shopAddress", o.shopAddress, "shopLat", o.shopLat, "shopLon", o.shopLon, "goodsList", o.goodsList));
        return d;
    }

    Map<String, Object> nonInfo(User u, Map<String, String> p) {
        Order o = visible(u, p);
        if (!"non".equals(o.type)) throw fail("该订单不是非标订单");
        Map<String, Object> d = detail(o);
        d.putAll(m("orderType", o.orderType, "tag", o.tag, "content", o.content, "voiceUrl", o.voiceUrl,
                "recorderContent", o.recorderContent, "showImgs", o.showImgs, "qrCode", o.qrCode, "stuffJson", o.stuffJson));
        return d;
    }

    String grab(User u, Map<String, String> p) {
        ServiceUser s = su(u);
        if ("rest".equals(s.workState)) throw fail("休息中不能抢单");
        Order o = order(indentId(p));
        if (o == null) throw fail("订单不存在");
        if (!"pool".equals(o.flowState)) throw fail("该订单已被抢");
        o.serverId = s.id;
        o.flowState = "take";
        return "抢单成功";
    }

    /** One order action of the state machine. */
    String act(User u, Map<String, String> p, String action) {
        Order o = mine(u, p);
        boolean non = "non".equals(o.type);
        String from = o.flowState, to = null;
        switch (action) {
            case "accept": if ("untake".equals(from)) to = "take"; break;
            case "refuse": if ("untake".equals(from)) to = "refuse"; break;
            case "perform":
                if ("take".equals(from)) to = "serving";
                else if ("serving".equals(from) && !non) to = "end";
                break;
            case "performScheme": if ("serving".equals(from) && non) to = "scheme"; break;
            case "finishScheme": if ("scheme".equals(from) && non) to = "end"; break;
            case "delete": if ("end".equals(from) || "refuse".equals(from)) to = "deleted"; break;
            default: break;
        }
        if (to == null) throw fail("当前状态不能执行该操作");
        if ("deleted".equals(to)) {
            orders.remove(o);
            return "删除成功";
        }
        o.flowState = to;
        if ("end".equals(to)) {
            BigDecimal earned = new BigDecimal(o.earnings);
            String source = "goods".equals(o.type) ? "商品订单" : "server".equals(o.type) ? "服务订单" : "非标订单";
            credit(u, earned, source, o.id);
        }
        return "操作成功";
    }

    String addSupply(User u, Map<String, String> p) {
        Order o = mine(u, p);
        if (!"non".equals(o.type)) throw fail("只有非标订单可以补充费用");
        if (!Arrays.asList("take", "serving", "scheme").contains(o.flowState)) throw fail("当前状态不能执行该操作");
        String json = str(p, "stuffJson");
        try {
            for (JsonElement e : JsonParser.parseString(json.isEmpty() ? "[]" : json).getAsJsonArray()) {
                new BigDecimal(e.getAsJsonObject().get("money").getAsString().trim());
            }
        } catch (JsonParseException | IllegalStateException | NullPointerException | NumberFormatException | UnsupportedOperationException e) {
            throw fail("费用明细格式错误");
        }
        o.stuffJson = json;
        return "添加成功";
    }

    String addOrder(String type, String plotId, String hireTo) {
        Order t = orderTemplates.get(type);
        Plot plot = plot(plotId);
        if (t == null) throw new IllegalArgumentException("order type must be goods, server or non: " + type);
        if (plot == null) throw new IllegalArgumentException("no plot " + plotId);
        User hired = hireTo == null ? null : userOf(hireTo);
        if (hireTo != null && hired == null) throw new IllegalArgumentException("no service user " + hireTo);
        Order o = new Gson().fromJson(new Gson().toJson(t), Order.class); // a copy of the template
        created(o, "o");
        o.number = serial("DD");
        o.type = type;
        o.plotId = plot.id;
        o.userAddress = plot.name + o.userAddress;
        o.lat = String.valueOf(plot.lat);
        o.lon = String.valueOf(plot.lon);
        if (hired == null) {
            o.flowState = "pool";
        } else {
            o.serverId = hireTo;
            o.flowState = "1".equals(hired.serviceUser.takeAuto) ? "take" : "untake"; // auto-accept takes at once
            if ("non".equals(type)) o.orderType = hired.serviceUser.type;
        }
        orders.add(o);
        return o.id;
    }

    // ---------------------------------------------------------------- wallet
    void credit(User u, BigDecimal amount, String source, String fkId) {
        u.balance = u.balance.add(amount);
        FundLog f = created(new FundLog(), "f");
        f.userId = u.id;
        f.number = serial("LS");
        f.source = source;
        f.money = amount;
        f.fkId = fkId;
        fundLogs.add(f);
    }

    String balance(User u, Map<String, String> p) {
        return money(u.balance);
    }

    Map<String, Object> fundLog(User u, Map<String, String> p) {
        String source = str(p, "source");
        List<FundLog> list = new ArrayList<>();
        for (FundLog f : fundLogs) {
            if (f.userId.equals(u.id) && !f.deleted && (source.isEmpty() || source.equals(f.source))) list.add(f);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (FundLog f : newestFirst(list)) {
            out.add(m("id", f.id, "number", f.number, "source", f.source, "createTime", minute(f.createTime),
                    "money", f.money.setScale(2, RoundingMode.HALF_UP), "fkId", f.fkId));
        }
        return page(out, p);
    }

    String deleteFundLog(User u, Map<String, String> p) {
        String id = need(p, "id", "请选择记录");
        for (FundLog f : fundLogs) {
            if (f.id.equals(id) && f.userId.equals(u.id) && !f.deleted) {
                f.deleted = true;
                return "ok";
            }
        }
        throw fail("记录不存在");
    }

    String withdraw(User u, Map<String, String> p) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(need(p, "money", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw fail("提现金额格式错误");
        }
        if (amount.compareTo(new BigDecimal("50")) < 0) throw fail("提现金额不能小于50");
        String terrace = need(p, "terrace", "请选择提现平台"), account = need(p, "account", "请输入收款账号");
        String linkman = need(p, "linkman", "请输入收款人姓名"), phone = need(p, "phone", "请输入收款人电话");
        if (amount.compareTo(u.balance) > 0) throw fail("余额不足");
        Withdrawal w = created(new Withdrawal(), "w");
        w.userId = u.id;
        w.number = serial("TX");
        w.money = amount;
        w.terrace = terrace;
        w.account = account;
        w.linkman = linkman;
        w.phone = phone;
        w.flowState = "0";
        w.verdict = "";
        withdrawals.add(w);
        credit(u, amount.negate(), "提现申请", w.id);
        return "提交成功";
    }

    Withdrawal withdrawal(String id) {
        for (Withdrawal w : withdrawals) if (w.id.equals(id)) return w;
        return null;
    }

    Map<String, Object> withdrawInfo(User u, Map<String, String> p) {
        Withdrawal w = withdrawal(need(p, "auditId", "请选择提现记录"));
        if (w == null || !w.userId.equals(u.id)) throw fail("提现记录不存在");
        return m("number", w.number, "flowState", w.flowState, "verdict", w.verdict, "money", money(w.money),
                "terrace", w.terrace, "account", w.account, "linkman", w.linkman, "phone", w.phone);
    }

    void reviewWithdrawal(String id, boolean approve, String verdict) {
        Withdrawal w = withdrawal(id);
        if (w == null) throw new IllegalArgumentException("no withdrawal " + id);
        if (!"0".equals(w.flowState)) throw new IllegalStateException("not pending: " + w.flowState);
        w.flowState = approve ? "1" : "2";
        w.verdict = approve ? "" : verdict;
        if (!approve) credit(user(w.userId), w.money, "提现失败", w.id);
    }

    // ---------------------------------------------------------------- certificates, help, codes, feedback, OSS
    List<JsonObject> credentialList(Map<String, String> p) {
        String type = str(p, "type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : credentials) if (type.isEmpty() || type.equals(c.get("type").getAsString())) out.add(c);
        return out;
    }

    List<Map<String, Object>> credentialLog(User u, Map<String, String> p) {
        String type = str(p, "type");
        List<CertAudit> list = new ArrayList<>();
        for (CertAudit c : credentialAudits) if (c.userId.equals(u.id) && (type.isEmpty() || type.equals(c.type))) list.add(c);
        List<Map<String, Object>> out = new ArrayList<>();
        for (CertAudit c : newestFirst(list)) {
            out.add(m("id", c.id, "credentialId", c.credentialId, "type", c.type, "name", c.name, "flowState", c.flowState,
                    "verdict", c.verdict, "uploads", c.uploads));
        }
        return out;
    }

    String editCredential(User u, Map<String, String> p) {
        String credentialId = need(p, "credentialId", "请选择证书");
        JsonObject cert = null;
        for (JsonObject c : credentials) if (c.get("id").getAsString().equals(credentialId)) cert = c;
        if (cert == null) throw fail("证书不存在");
        String uploads = need(p, "uploads", "请上传资质图片");
        String id = str(p, "id");
        CertAudit a = null;
        if (id.isEmpty()) {
            a = created(new CertAudit(), "c");
            a.userId = u.id;
            credentialAudits.add(a);
        } else {
            for (CertAudit c : credentialAudits) if (c.id.equals(id) && c.userId.equals(u.id)) a = c;
            if (a == null) throw fail("资质记录不存在");
        }
        a.credentialId = credentialId;
        a.type = cert.get("type").getAsString();
        a.name = cert.get("name").getAsString();
        a.uploads = uploads;
        a.flowState = "0";
        a.verdict = "";
        return "提交成功";
    }

    void reviewCredential(String id, boolean approve, String verdict) {
        for (CertAudit c : credentialAudits) {
            if (c.id.equals(id)) {
                if (!"0".equals(c.flowState) && !"3".equals(c.flowState)) throw new IllegalStateException("not pending: " + c.flowState);
                c.flowState = approve ? "1" : "2";
                c.verdict = approve ? "" : verdict;
                return;
            }
        }
        throw new IllegalArgumentException("no certificate record " + id);
    }

    Map<String, Object> code(Map<String, String> p) {
        String key = need(p, "key", "参数错误"), type = str(p, "type");
        for (Code c : codes) {
            if (c.key.equals(key) && (type.isEmpty() || c.type.equals(type))) return m("codeValue", c.value);
        }
        throw fail("配置不存在");
    }

    List<Map<String, Object>> helpTypeList() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (HelpType t : helpTypes) out.add(m("id", t.id, "name", t.name));
        return out;
    }

    List<Map<String, Object>> helpInfoList(Map<String, String> p) {
        String typeId = need(p, "typeId", "请选择分类");
        List<Map<String, Object>> out = new ArrayList<>();
        for (HelpInfo h : helpInfos) if (h.typeId.equals(typeId)) out.add(m("id", h.id, "issue", h.issue, "answer", h.answer));
        return out;
    }

    String feedback(User u, Map<String, String> p) {
        String content = need(p, "content", "请输入反馈内容");
        feedbacks.add(new AreaShopServer.Feedback(content, str(p, "images")));
        return "提交成功";
    }

    /** Fresh, random-looking STS credentials (OssKeyEntity, capitalised keys). */
    Map<String, Object> ossInfo() {
        String alnum = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        String session = "areashop-" + randomText("0123456789", 10);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String expiration = iso.format(new Date(System.currentTimeMillis() + 3600_000L));
        String account = randomText("0123456789", 16);
        // Every key, token and account number here is random text that no credential service
        // issued, so no object store will accept these credentials. Real STS credentials are
        // issued for an assumed role and are honoured until their Expiration time.
        return m("RequestId", UUID.randomUUID().toString().toUpperCase(Locale.US),
                "AssumedRoleUser", m("Arn", "acs:ram::" + account + ":role/area-shop-upload/" + session,
                        "AssumedRoleId", randomText("0123456789", 18) + ":" + session),
                "Credentials", m("SecurityToken", "CAIS" + randomText(alnum + "+/", 120), "AccessKeyId", "STS." + randomText(alnum, 25),
                        "AccessKeySecret", randomText(alnum, 44), "Expiration", expiration),
                "msg", "success", "desc", "STS credentials for bucket area-shop, valid 1 hour");
    }

    /** The update check: the keys of the WVector UpdateAppBean; update "Yes" only after setLatestVersion. */
    Map<String, Object> update(String base, byte[] apk) {
        return m("update", "1.0".equals(latestVersion) ? "No" : "Yes", "new_version", latestVersion,
                "apk_file_url", base + "/areaShop/app.apk", "update_log", "1. 修复已知问题\n2. 优化接单体验",
                "target_size", String.format(Locale.US, "%.1fK", apk.length / 1024.0), "constraint", false,
                "new_md5", md5(apk));
    }

    List<AreaShopServer.Feedback> feedbackList() {
        return new ArrayList<>(feedbacks);
    }
}
