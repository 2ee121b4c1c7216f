// Stand-in for the app's backend server: the radar figures (bossRadar/*), counted from the stored
// customers and their actions.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Radar {
    static final long DAY = State.DAY;

    /** actionType -> field of radarActionDto */
    static final String[][] ACTION_FIELDS = {
            {"CONSULT_PRODUCT", "consultProductNum"}, {"SKIM_WEBSITE", "skimWebsiteNum"},
            {"SKIM_DYNAMICS", "skimDynamicsNum"}, {"SKIM_CARD", "skimCardNum"},
            {"FORWARD_CARD", "forwardCardNum"}, {"SAVE_MOBILE_PHONE", "saveMobilePhoneNum"},
            {"FEEL_RELIABILITY", "feelReliabilityNum"}, {"SKIM_GOODS", "skimGoodsNum"},
            {"CALL_MOBILE_PHONE", "callMobilePhoneNum"}, {"COPY_EMAIL", "copyEmailNum"},
            {"COPY_WECHAT", "copyWeChatNum"}, {"PLAY_VOICE", "playVoiceNum"}};

    final State s;
    final long today = State.startOfDay(System.currentTimeMillis());

    Radar(State s) {
        this.s = s;
    }

    /** The customers and actions a radar view looks at: one card or all cards of a company. */
    class Scope {
        List<State.Customer> customers = new ArrayList<>();
        List<State.Action> actions = new ArrayList<>();

        Scope(List<State.Card> cards) {
            for (State.Card c : cards) {
                for (State.Customer cu : s.customersOf(c.cardId)) {
                    customers.add(cu);
                    actions.addAll(s.actionsOf(cu));
                }
            }
        }

        int customersIn(long from, long to) {
            int n = 0;
            for (State.Customer c : customers) if (c.createTime >= from && c.createTime < to) n++;
            return n;
        }

        /** actionType null = every ACTION; "FOLLOW" = follow-ups */
        int count(String actionType, long from, long to) {
            int n = 0;
            for (State.Action a : actions) {
                if (a.timestamp < from || a.timestamp >= to) continue;
                if ("FOLLOW".equals(actionType) ? "FOLLOW".equals(a.type)
                        : !"FOLLOW".equals(a.type) && (actionType == null || actionType.equals(a.actionType))) n++;
            }
            return n;
        }

        int rated(double min) {
            int n = 0;
            for (State.Customer c : customers) if (c.rate >= min) n++;
            return n;
        }
    }

    Scope company(int backendAccountId) {
        List<State.Card> cards = new ArrayList<>();
        for (State.Member m : s.staff(backendAccountId)) {
            State.Card c = s.findCard(m.accountId, backendAccountId);
            if (c != null) cards.add(c);
        }
        return new Scope(cards);
    }

    Scope person(int backendAccountId, int accountId) {
        List<State.Card> cards = new ArrayList<>();
        State.Card c = s.findCard(accountId, backendAccountId);
        if (c != null) cards.add(c);
        return new Scope(cards);
    }

    /** [from, to) of a period: ALL, YESTERDAY, WEEK (7 days with today), MONTH (30 days) */
    long[] period(String type) {
        long end = Long.MAX_VALUE;
        if ("YESTERDAY".equalsIgnoreCase(type)) return new long[]{today - DAY, today};
        if ("WEEK".equalsIgnoreCase(type)) return new long[]{today - 6 * DAY, end};
        if ("MONTH".equalsIgnoreCase(type)) return new long[]{today - 29 * DAY, end};
        return new long[]{0, end};
    }

    Map<String, Object> headInfo(Scope sc, String type) {
        long[] p = period(type);
        long y0 = today - DAY, y1 = today, b0 = today - 2 * DAY;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("totalCustomerNum", sc.customersIn(p[0], p[1]));
        m.put("followNum", sc.count("FOLLOW", p[0], p[1]));
        m.put("forwardCardNum", sc.count("FORWARD_CARD", p[0], p[1]));
        m.put("skimCardNum", sc.count("SKIM_CARD", p[0], p[1]));
        m.put("saveMobilePhoneNum", sc.count("SAVE_MOBILE_PHONE", p[0], p[1]));
        m.put("feelReliabilityNum", sc.count("FEEL_RELIABILITY", p[0], p[1]));
        // yesterday, and its change against the day before
        int yc = sc.customersIn(y0, y1);
        m.put("yCustomerNum", yc);
        m.put("compareCustomerNum", yc - sc.customersIn(b0, y0));
        String[][] pairs = {{"Follow", "FOLLOW"}, {"ForwardCard", "FORWARD_CARD"}, {"SkimCard", "SKIM_CARD"},
                {"SaveMobilePhone", "SAVE_MOBILE_PHONE"}, {"FeelReliability", "FEEL_RELIABILITY"}};
        for (String[] pair : pairs) {
            int y = sc.count(pair[1], y0, y1);
            m.put("y" + pair[0] + "Num", y);
            m.put("compare" + pair[0] + "Num", y - sc.count(pair[1], b0, y0));
        }
        return m;
    }

    Map<String, Object> rateFunnel(Scope sc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fiftyTransactionRateNum", sc.rated(50));
        m.put("eightyTransactionRateNum", sc.rated(80));
        m.put("ninetyNineTransactionRateNum", sc.rated(99));
        m.put("oneHundredTransactionRateNum", sc.rated(100));
        return m;
    }

    Map<String, Object> radarAction(Scope sc, String type) {
        long[] p = period(type);
        Map<String, Object> m = new LinkedHashMap<>();
        int max = 0, total = 0;
        for (String[] f : ACTION_FIELDS) {
            int n = sc.count(f[0], p[0], p[1]);
            m.put(f[1], n);
            max = Math.max(max, n);
            total += n;
        }
        m.put("maxNum", max);
        m.put("totalNum", total);
        return m;
    }

    /** Shares (percent) of interest in the salesperson, the products and the company. */
    Map<String, Object> interest(Scope sc, String type) {
        long[] p = period(type);
        int me = 0, product = 0, company = 0;
        for (State.Action a : sc.actions) {
            if ("FOLLOW".equals(a.type) || a.timestamp < p[0] || a.timestamp >= p[1] || a.actionType == null) continue;
            switch (a.actionType) {
                case "CONSULT_PRODUCT":
                case "SKIM_GOODS":
                    product++;
                    break;
                case "SKIM_WEBSITE":
                case "SKIM_DYNAMICS":
                    company++;
                    break;
                default:
                    me++;
            }
        }
        int all = me + product + company;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("interestMe", all == 0 ? 0.0 : round1(100.0 * me / all));
        m.put("interestProduct", all == 0 ? 0.0 : round1(100.0 * product / all));
        m.put("interestCompany", all == 0 ? 0.0 : round1(100.0 * company / all));
        return m;
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** One point per day, today first; what = "CUSTOMER", "FOLLOW", an actionType, or null (all actions). */
    List<Map<String, Object>> daily(Scope sc, String what, int days) {
        List<Map<String, Object>> list = new ArrayList<>();
        int max = 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < days; i++) {
            long from = today - i * DAY;
            int n = "CUSTOMER".equals(what) ? sc.customersIn(from, from + DAY) : sc.count(what, from, from + DAY);
            max = Math.max(max, n);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("timestamp", from);
            m.put("date", f.format(new Date(from)));
            m.put("num", n);
            list.add(m);
        }
        for (Map<String, Object> m : list) m.put("maxNum", max);
        return list;
    }

    /** bossRadar/summary: the whole company */
    Map<String, Object> summary(int backendAccountId, String type, boolean needAll) {
        Scope sc = company(backendAccountId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("backendAccountId", backendAccountId);
        State.Company c = s.company(backendAccountId);
        if (c != null) m.put("companyName", c.companyName);
        m.put("headInfoDto", headInfo(sc, type));
        if (needAll) {
            m.put("rateFunnelDto", rateFunnel(sc));
            m.put("customerInterest", interest(sc, type));
            m.put("radarActionDto", radarAction(sc, type));
            m.put("addCustomerList", daily(sc, "CUSTOMER", 30));
            m.put("followCustomerList", daily(sc, "FOLLOW", 30));
            m.put("consultCustomerList", daily(sc, "CONSULT_PRODUCT", 30));
        }
        return m;
    }

    /** bossRadar/dataAnalysis: one salesperson, or the company when accountId is not given */
    Map<String, Object> dataAnalysis(int backendAccountId, Integer accountId, String type, boolean needAll) {
        Scope sc = accountId != null && accountId > 0 ? person(backendAccountId, accountId) : company(backendAccountId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("headInfoDto", headInfo(sc, type));
        if (needAll) {
            m.put("rateFunnelDto", rateFunnel(sc));
            m.put("customerInterest", interest(sc, type));
            m.put("radarActionDto", radarAction(sc, type));
            m.put("fifteenActivityDtos", daily(sc, null, 15));
        }
        return m;
    }

    /** The figure a saleSortType ranks by. */
    int metric(Scope sc, String type) {
        long end = Long.MAX_VALUE;
        switch (type == null ? "" : type) {
            case "NEW_ADD_CUSTOMER_NUM":
                return sc.customersIn(today - DAY, today);
            case "YESTERDAY_FOLLOW_NUM":
                return sc.count("FOLLOW", today - DAY, today);
            case "WEEK_FOLLOW_NUM":
                return sc.count("FOLLOW", today - 6 * DAY, end);
            case "FIFTY_FOLLOW_NUM":
                return sc.count("FOLLOW", today - 14 * DAY, end);
            case "MONTH_FOLLOW_NUM":
                return sc.count("FOLLOW", today - 29 * DAY, end);
            case "YESTERDAY_CONSULT_NUM":
                return sc.count("CONSULT_PRODUCT", today - DAY, today);
            case "WEEK_CONSULT_NUM":
                return sc.count("CONSULT_PRODUCT", today - 6 * DAY, end);
            case "FIFTY_CONSULT_NUM":
                return sc.count("CONSULT_PRODUCT", today - 14 * DAY, end);
            case "MONTH_CONSULT_NUM":
                return sc.count("CONSULT_PRODUCT", today - 29 * DAY, end);
            case "FIFTY_TRANSACTION_RATE_NUM":
                return sc.rated(50);
            case "EIGHTY_TRANSACTION_RATE_NUM":
                return sc.rated(80);
            case "NINETY_NINE_TRANSACTION_RATE_NUM":
                return sc.rated(99);
            case "ONE_HUNDRED_TRANSACTION_RATE_NUM":
                return sc.rated(100);
            default: // TOTAL_CUSTOMER_NUM
                return sc.customers.size();
        }
    }

    /** Does this customer count towards the figure? (for the ranking's detail list) */
    boolean counts(State.Customer c, String type) {
        Scope one = new Scope(new ArrayList<State.Card>());
        one.customers.add(c);
        one.actions.addAll(s.actionsOf(c));
        return metric(one, type) > 0;
    }

    /** bossRadar/saleSort */
    Map<String, Object> saleSort(int backendAccountId, int currentAccountId, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.Member m : s.staff(backendAccountId)) {
            State.Card card = s.findCard(m.accountId, backendAccountId);
            if (card == null) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("accountId", m.accountId);
            r.put("backendAccountId", backendAccountId);
            r.put("id", card.cardId);
            r.put("cardId", card.cardId);
            r.put("customerNum", metric(person(backendAccountId, m.accountId), type));
            r.put("headImgUrl", card.headImgUrl);
            r.put("nickName", card.nickName);
            rows.add(r);
        }
        rows.sort((a, b) -> Integer.compare((Integer) b.get("customerNum"), (Integer) a.get("customerNum")));
        Map<String, Object> current = null;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
            if (rows.get(i).get("accountId").equals(currentAccountId)) current = rows.get(i);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (current != null) m.put("currentSaleDto", current);
        m.put("saleSortDtos", rows);
        return m;
    }

    /** bossRadar/saleSortDetail: the salesperson's customers behind the figure */
    List<Map<String, Object>> saleSortDetail(int backendAccountId, int accountId, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Customer c : person(backendAccountId, accountId).customers) {
            if (!counts(c, type)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickName", State.displayName(c));
            m.put("headImgUrl", c.headImgUrl);
            m.put("transactionDate", c.transactionDate);
            m.put("transactionRate", (c.rate == Math.floor(c.rate) ? String.valueOf((int) c.rate) : String.valueOf(c.rate)) + "%");
            m.put("openId", c.openId);
            Long follow = null;
            for (State.Action a : s.actionsOf(c)) {
                if ("FOLLOW".equals(a.type) && (follow == null || a.timestamp > follow)) follow = a.timestamp;
            }
            if (follow != null) m.put("followTime", follow);
            list.add(m);
        }
        return list;
    }

    /** The six abilities of each salesperson, 0..100 against the best in the company, best first. */
    List<Map<String, Object>> abilities(int backendAccountId) {
        String[] names = {"customerAbility", "salesInitiative", "customerInteraction", "productPromotion",
                "websitePromotion", "personalAppeal"};
        List<Map<String, Object>> rows = new ArrayList<>();
        List<int[]> raws = new ArrayList<>();
        int[] max = new int[names.length];
        for (State.Member m : s.staff(backendAccountId)) {
            State.Card card = s.findCard(m.accountId, backendAccountId);
            if (card == null) continue;
            Scope sc = person(backendAccountId, m.accountId);
            long all = Long.MAX_VALUE;
            int[] raw = {
                    sc.customers.size(),
                    sc.count("FOLLOW", 0, all),
                    sc.count(null, 0, all),
                    sc.count("CONSULT_PRODUCT", 0, all) + sc.count("SKIM_GOODS", 0, all),
                    sc.count("SKIM_WEBSITE", 0, all) + sc.count("SKIM_DYNAMICS", 0, all),
                    sc.count("FEEL_RELIABILITY", 0, all) + sc.count("FORWARD_CARD", 0, all)
                            + sc.count("SAVE_MOBILE_PHONE", 0, all) + sc.count("SKIM_CARD", 0, all)};
            for (int i = 0; i < raw.length; i++) max[i] = Math.max(max[i], raw[i]);
            raws.add(raw);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("backendAccountId", backendAccountId);
            r.put("accountId", m.accountId);
            r.put("headImgUrl", card.headImgUrl);
            r.put("nickName", card.nickName);
            r.put("position", card.position);
            r.put("totalCustomerNum", raw[0]);
            r.put("followNum", raw[1]);
            r.put("consultProductNum", sc.count("CONSULT_PRODUCT", 0, all));
            rows.add(r);
        }
        for (int k = 0; k < rows.size(); k++) {
            int total = 0;
            for (int i = 0; i < names.length; i++) {
                int score = max[i] == 0 ? 0 : Math.round(100f * raws.get(k)[i] / max[i]);
                rows.get(k).put(names[i], score);
                total += score;
            }
            rows.get(k).put("total", total);
        }
        rows.sort((a, b) -> Integer.compare((Integer) b.get("total"), (Integer) a.get("total")));
        for (int i = 0; i < rows.size(); i++) rows.get(i).put("rank", i + 1);
        return rows;
    }

    /** bossRadar/AIAnalysis */
    List<Map<String, Object>> aiAnalysis(int backendAccountId) {
        List<Map<String, Object>> rows = abilities(backendAccountId);
        for (Map<String, Object> r : rows) {
            r.remove("total");
            r.remove("totalCustomerNum");
            r.remove("followNum");
            r.remove("consultProductNum");
        }
        return rows;
    }

    /** bossRadar/abilityMap */
    Map<String, Object> abilityMap(int backendAccountId, int accountId) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> mine = null;
        for (Map<String, Object> r : abilities(backendAccountId)) if (r.get("accountId").equals(accountId)) mine = r;
        State.Card card = s.findCard(accountId, backendAccountId);
        if (mine == null || card == null) return m;
        Map<String, Object> ability = new LinkedHashMap<>();
        for (String k : new String[]{"customerAbility", "salesInitiative", "customerInteraction", "productPromotion",
                "websitePromotion", "personalAppeal", "totalCustomerNum", "followNum", "consultProductNum"}) {
            ability.put(k, mine.get(k));
        }
        ability.put("currentSort", mine.get("rank"));
        ability.put("companySort", companyRank(backendAccountId));
        m.put("abilityDto", ability);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("mobilePhone", card.cardMobilePhone != null ? card.cardMobilePhone : card.mobilePhone);
        info.put("address", card.address);
        info.put("headImgUrl", card.headImgUrl);
        info.put("email", card.email);
        info.put("position", card.position);
        State.Company company = s.company(backendAccountId);
        info.put("companyName", company != null ? company.companyName : card.companyName);
        info.put("nickName", card.nickName);
        info.put("cardKey", card.cardKey);
        m.put("personalInfoDto", info);
        return m;
    }

    /** The company's place among all companies by number of customers. */
    int companyRank(int backendAccountId) {
        int mine = company(backendAccountId).customers.size(), rank = 1;
        for (State.Company c : s.companies) {
            if (!c.personal && c.backendAccountId != backendAccountId && company(c.backendAccountId).customers.size() > mine) rank++;
        }
        return rank;
    }

    /** bossRadar/interactiveFollow: what happened on the card(s), newest first */
    List<Map<String, Object>> interactiveFollow(int backendAccountId, Integer accountId) {
        Scope sc = accountId != null && accountId > 0 ? person(backendAccountId, accountId) : company(backendAccountId);
        List<State.Action> acts = new ArrayList<>(sc.actions);
        acts.sort((a, b) -> Long.compare(a.timestamp, b.timestamp));
        Map<String, Integer> seen = new LinkedHashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Action a : acts) {
            State.Customer c = s.customer(a.customerId);
            String k = a.customerId + "/" + a.type + "/" + a.actionType;
            int num = seen.containsKey(k) ? seen.get(k) + 1 : 1;
            seen.put(k, num);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", a.type);
            m.put("actionType", a.actionType);
            m.put("followDetail", a.followDetail);
            m.put("nickName", c == null ? null : State.displayName(c));
            m.put("timestamp", a.timestamp);
            m.put("num", num);
            list.add(0, m);
        }
        return list;
    }
}
