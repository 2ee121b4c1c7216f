// Stand-in for the app's backend server: its in-memory data, seeded from stubs/backend/seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows. Tests read (and may change) these public fields; the server
 * synchronizes on this object while it answers a request.
 */
public class State {
    public static final long DAY = 24L * 60 * 60 * 1000;
    public static final long HOUR = 60L * 60 * 1000;

    // ---- seeded data ----
    public List<User> users = new ArrayList<>();
    /** WeChat codes whose user has no phone yet: login answers with a unionId. */
    public List<WechatBind> wechatBinds = new ArrayList<>();
    public List<Company> companies = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Card> cards = new ArrayList<>();
    public List<Customer> customers = new ArrayList<>();
    /** What customers did on a card (type ACTION) and the salesperson's follow-ups (type FOLLOW). */
    public List<Action> actions = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<MallGoods> mallGoods = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public AppVersion appVersion;

    // ---- runtime data ----
    public Map<String, Token> accessTokens = new HashMap<>();
    public Map<String, Integer> refreshTokens = new HashMap<>();
    /** upload token -> deadline (ms) */
    public Map<String, Long> upTokens = new HashMap<>();
    /** mobile phone -> last SMS code sent */
    public Map<String, String> smsCodes = new HashMap<>();
    public Map<String, StoredFile> files = new HashMap<>();
    public List<Feedback> feedback = new ArrayList<>();
    public List<SentMsg> sentMessages = new ArrayList<>();
    public List<String> logs = new ArrayList<>();
    public int nextId = 10000;

    public static class User {
        public int accountId;
        public String mobilePhone, password, wechatCode, unionId, nickName, headImgUrl, jMsgUsername;
        public int selectPageIndex;
        /** the company (backend account) the user works in now */
        public int backendAccountId;
    }

    public static class WechatBind {
        public String wechatCode, unionId, nickName, headImgUrl, jMsgUsername;
    }

    public static class Company {
        public int backendAccountId;
        public String companyName, logo;
        /** a personal account (personalList) rather than a company */
        public boolean personal;
        public boolean hadGoodsManage, hadMall;
    }

    public static class Member {
        public int backendAccountId, accountId;
        /** false = invited, not answered yet */
        public boolean joined;
        public boolean boss;
    }

    public static class Card {
        public int cardId, accountId, backendAccountId;
        public String appId, nickName, headImgUrl, signature, mobilePhone, telephone, cardMobilePhone, email, wechat,
                position, address, companyName, introduce, voiceIntroduce, cardKey;
        public List<String> pictures = new ArrayList<>();
    }

    public static class Customer {
        public int customerId, cardId;
        /** WECHAT (came through the mini program, has openId) or MANUAL */
        public String type;
        public String openId, jMsgUsername, nickName, name, mobilePhone, headImgUrl, companyName, email, position, fax,
                address, cardImgUrl, transactionDate;
        public double rate;
        public List<String> labelList = new ArrayList<>();
        public long createTime;
        /** seed only: createTime = that many days ago */
        public Integer daysAgo;
    }

    public static class Action {
        public int customerId;
        /** ACTION or FOLLOW */
        public String type = "ACTION";
        public String actionType, followDetail;
        public long timestamp;
        /** seed only: timestamp = that many days ago, at hour */
        public Integer daysAgo, hour;
    }

    public static class Goods {
        public int goodsId, backendAccountId, accountId, indexSort;
        public String goodsName, goodsNo, spec, shelf;
        public boolean showSku;
        public Boolean proxySell;
        public Integer proxyGoodsId;
        public List<Picture> pictures = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();
    }

    public static class Picture {
        public Integer goodsPictureId;
        public String urlPicture;
        public Boolean broadcast;
    }

    public static class Sku {
        public Integer skuId, stock, sales, indexSort;
        /** a single-spec SKU has no name of its own; the app measures every SKU's name, so never null */
        public String skuName = "";
        public Double price;
        public Boolean show;
    }

    public static class MallGoods {
        public Integer goodsId;
        public String goodsName, cover, companyName;
        public Double price;
    }

    public static class Post {
        public int dynamicId, backendAccountId;
        /** author; null = posted by the company */
        public Integer accountId;
        public String dynamicType, text, linkTitle, linkLogo;
        public List<String> pictures = new ArrayList<>();
        public long timeStamp;
        public Integer daysAgo, hour;
        public List<Integer> likes = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        public boolean canComment = true;
    }

    public static class Comment {
        public int dynamicCommentId;
        /** author when a user of the app; else nickName (a customer) */
        public Integer accountId;
        public String nickName;
        public Integer replyToCommentId;
        public String content;
    }

    public static class AppVersion {
        public Integer id, versionCode;
        public String versionUid, describe, createTime, key, status;
        public Boolean forceUpdate;
    }

    public static class Token {
        public int accountId;
        public long expiresAt;

        public Token(int accountId, long expiresAt) {
            this.accountId = accountId;
            this.expiresAt = expiresAt;
        }
    }

    public static class StoredFile {
        public String key, hash, contentType;
        public byte[] bytes;
    }

    public static class Feedback {
        public int accountId;
        public String feedbackInfo, mobilePhone;
        public long time;
    }

    public static class SentMsg {
        public String fromUserName, msgType, targetUserName;
        public long time;
    }

    // ---- loading ----

    public static State load(Path seed) throws IOException {
        State s;
        try (Reader r = new InputStreamReader(Files.newInputStream(seed), StandardCharsets.UTF_8)) {
            JsonElement tree = new JsonParser().parse(r);
            s = new Gson().fromJson(tree, State.class);
            // every seed image key ("seed-…png") gets a plain picture, so the screens show something
            Set<String> keys = new LinkedHashSet<>();
            collectSeedKeys(tree, keys);
            for (String key : keys) {
                s.putFile(key, Media.solidPng(240, 240, key.hashCode() & 0xFFFFFF), "image/png");
            }
        }
        long today = startOfDay(System.currentTimeMillis());
        long now = System.currentTimeMillis();
        for (Customer c : s.customers) {
            if (c.daysAgo != null) c.createTime = Math.min(now, today - c.daysAgo * DAY + 9 * HOUR);
        }
        for (Action a : s.actions) {
            if (a.daysAgo != null) a.timestamp = Math.min(now, today - a.daysAgo * DAY + (a.hour == null ? 10 : a.hour) * HOUR);
        }
        for (Post p : s.posts) {
            if (p.daysAgo != null) p.timeStamp = Math.min(now, today - p.daysAgo * DAY + (p.hour == null ? 10 : p.hour) * HOUR);
        }
        if (s.appVersion != null && s.appVersion.key != null) {
            s.putFile(s.appVersion.key, Media.apk(s.appVersion.versionUid), "application/vnd.android.package-archive");
        }
        return s;
    }

    private static void collectSeedKeys(JsonElement e, Set<String> keys) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : ((JsonObject) e).entrySet()) collectSeedKeys(en.getValue(), keys);
        } else if (e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) collectSeedKeys(x, keys);
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("seed-") && v.endsWith(".png")) keys.add(v);
        }
    }

    public static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ---- lookups ----

    public int newId() {
        return nextId++;
    }

    public StoredFile putFile(String key, byte[] bytes, String contentType) {
        StoredFile f = new StoredFile();
        f.key = key;
        f.bytes = bytes;
        f.hash = Media.etag(bytes);
        f.contentType = contentType;
        files.put(key, f);
        return f;
    }

    public User user(int accountId) {
        for (User u : users) if (u.accountId == accountId) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (phone != null && phone.equals(u.mobilePhone)) return u;
        return null;
    }

    public Company company(int backendAccountId) {
        for (Company c : companies) if (c.backendAccountId == backendAccountId) return c;
        return null;
    }

    public Member member(int backendAccountId, int accountId) {
        for (Member m : members) if (m.backendAccountId == backendAccountId && m.accountId == accountId) return m;
        return null;
    }

    /** joined members of a company */
    public List<Member> staff(int backendAccountId) {
        List<Member> list = new ArrayList<>();
        for (Member m : members) if (m.backendAccountId == backendAccountId && m.joined) list.add(m);
        return list;
    }

    public Card card(int cardId) {
        for (Card c : cards) if (c.cardId == cardId) return c;
        return null;
    }

    public Card findCard(int accountId, int backendAccountId) {
        for (Card c : cards) if (c.accountId == accountId && c.backendAccountId == backendAccountId) return c;
        return null;
    }

    /** The user's card in a company; the first time, a copy of the user's latest card. */
    public Card cardFor(User u, int backendAccountId) {
        Card card = findCard(u.accountId, backendAccountId);
        if (card != null) return card;
        Card last = null;
        for (Card c : cards) if (c.accountId == u.accountId) last = c;
        Gson gson = new Gson();
        card = last != null ? gson.fromJson(gson.toJson(last), Card.class) : new Card();
        card.cardId = newId();
        card.accountId = u.accountId;
        card.backendAccountId = backendAccountId;
        card.cardKey = null;
        if (card.nickName == null) card.nickName = u.nickName;
        if (card.headImgUrl == null) card.headImgUrl = u.headImgUrl;
        if (card.mobilePhone == null) card.mobilePhone = u.mobilePhone;
        if (card.cardMobilePhone == null) card.cardMobilePhone = u.mobilePhone;
        Company company = company(backendAccountId);
        if (company != null && !company.personal) card.companyName = company.companyName;
        cards.add(card);
        return card;
    }

    public Customer customer(int customerId) {
        for (Customer c : customers) if (c.customerId == customerId) return c;
        return null;
    }

    public List<Customer> customersOf(int cardId) {
        List<Customer> list = new ArrayList<>();
        for (Customer c : customers) if (c.cardId == cardId) list.add(c);
        return list;
    }

    public List<Action> actionsOf(Customer c) {
        List<Action> list = new ArrayList<>();
        for (Action a : actions) if (a.customerId == c.customerId) list.add(a);
        return list;
    }

    public Goods goods(int goodsId) {
        for (Goods g : goods) if (g.goodsId == goodsId) return g;
        return null;
    }

    public List<Goods> goodsOf(int backendAccountId) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : goods) if (g.backendAccountId == backendAccountId) list.add(g);
        list.sort((a, b) -> Integer.compare(a.indexSort, b.indexSort));
        return list;
    }

    public Post post(int dynamicId) {
        for (Post p : posts) if (p.dynamicId == dynamicId) return p;
        return null;
    }

    /** The name a user goes by in a company: the card's name there, else the account's. */
    public String nameOf(int accountId, int backendAccountId) {
        Card c = findCard(accountId, backendAccountId);
        if (c != null && c.nickName != null) return c.nickName;
        User u = user(accountId);
        return u == null ? null : u.nickName;
    }

    public static String displayName(Customer c) {
        return c.name != null && !c.name.isEmpty() ? c.name : c.nickName;
    }
}
