package backend;

import backend.State.Investor;

import java.awt.Color;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.*;

import static backend.AccountSipRoutes.nameOf;
import static backend.AccountSipRoutes.whole;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.LoginRoutes.money;
import static backend.LoginRoutes.str;

/**
 * The stand-in's routes for pending orders (cancel, modify), withdrawals, STP, about us, questions, referrals and
 * offers. Orders are the investor's list "orders", one entry per fund, grouped by batch_id (see FundRoutes); only
 * "scheduled" ones can be changed. A withdrawal redeems the holding at once and adds per fund an order with
 * investment_plan_type "0" {batch_id, fund_id, fund_name, fund_type_id, amount, units, request_date, status};
 * cancelling it puts the amount back. STPs go to the list "stps", referrals to "referrals", redeemed offers to
 * "redemptions", data "points" is the referral points balance; a question is kept in the list "questions" of the
 * investor with that e-mail (else with the guests' questions).
 */
final class OrderRoutes {
    static final long POINTS_PER_REFERRAL = 100;
    static final String LOGOS = "/assets/companyLogo/", OFFER_IMGS = "/assets/images/offers/";
    static final List<String> STP_SOURCES = List.of("9", "2");
    static final String[] AMCS = {"amc_sample_mutual_fund.png", "amc_example_asset_management.png"};
    /** offers_id, title, subtitle, description, cost in points (ext). */
    static final String[][] OFFERS = {{"1", "Movie Voucher", "Two tickets at any cinema", "Valid for three months", "100"},
            {"2", "Shopping Voucher", "Rs. 500 gift card", "Valid at partner stores for six months", "250"}};
    static final String[][] PAGES = {{"aboutUs", "About Us", "We help investors plan goals and invest in mutual funds online."},
            {"ourTeam", "Our Team", "Our advisors and engineers work to keep investing simple."},
            {"faq", "FAQs", "How do I start? Sign up, complete your KYC and bank details, then choose a fund category."},
            {"Disclosures", "Disclosures", "Mutual fund investments are subject to market risks; read all scheme related documents carefully."},
            {"policy", "Terms And Conditions", "Mutual fund investments are subject to market risks; read all scheme related documents carefully."},
            {"terms-and-use", "Terms Of Use", "Mutual fund investments are subject to market risks; read all scheme related documents carefully."}};

    static void register(Backend b) {
        State st = b.state;
        List<Map<String, Object>> guestQuestions = new ArrayList<>();

        b.on("/changePlan/appChange", q -> {
            Investor i = q.investor();
            Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
            if (i != null) for (Map<String, Object> o : i.list("orders")) {
                if (!"scheduled".equals(o.get("status")) || !q.s("fundTypeId").equals(AccountSipRoutes.typeOf(st, o))) continue;
                Map<String, Object> r = rows.computeIfAbsent(str(o, "batch_id"), k -> map("amount", "0", "request_date", str(o, "request_date"),
                        "investment_plan_type", str(o, "investment_plan_type"), "batch_id", k, "scheme_description", ""));
                r.put("amount", whole(String.valueOf(Double.parseDouble((String) r.get("amount")) + Double.parseDouble(str(o, "amount")))));
                r.put("scheme_description", (r.get("scheme_description").equals("") ? "" : r.get("scheme_description") + ", ") + nameOf(st, o));
            }
            return rows.isEmpty() ? ok(false) : ok(true, "changePlanList", new ArrayList<>(rows.values()));
        });
        Backend.Route cancel = q -> {
            Investor i = q.investor();
            List<Map<String, Object>> orders = batch(i, q.s("batchId"));
            boolean withdrawal = q.path.endsWith("appCancelWithdraw");
            if (orders.isEmpty() || withdrawal != "0".equals(orders.get(0).get("investment_plan_type")))
                return ok(false, "msg", "No pending " + (withdrawal ? "withdrawal" : "investment") + " with this id");
            for (Map<String, Object> o : orders) {
                o.put("status", "cancelled");
                double amount = Double.parseDouble(str(o, "amount"));
                if (withdrawal) st.invest(i, str(o, "fund_id"), amount);
                else if ("One Time".equals(o.get("investment_plan_type"))) st.invest(i, str(o, "fund_id"), -amount);
                Map<String, Object> s = AccountSipRoutes.sip(st, str(o, "monthly_investment_id"));
                if (s != null) s.put("status", "stopped");
            }
            return ok(true, "msg", withdrawal ? "Your withdrawal request has been cancelled" : "Your investment has been cancelled");
        };
        b.on("/changePlan/appCancelPlan", cancel);
        b.on("/changePlan/appCancelSIP", cancel);
        b.on("/changePlan/appCancelWithdraw", cancel);
        Backend.Route load = q -> {
            boolean sip = q.path.endsWith("sip");
            List<Map<String, Object>> funds = new ArrayList<>();
            for (Map<String, Object> o : batch(q.investor(), q.s("batchId"))) {
                Map<String, Object> f = st.fund(str(o, "fund_id"));
                funds.add(sip ? map("fund_id", o.get("fund_id"), "fund_name", nameOf(st, o), "monthly_investment_id", str(o, "monthly_investment_id"),
                        "SIP_min_amount", f.get("SIP_min_amount"), "amount", str(o, "amount"), "no_of_months", str(o, "no_of_months"))
                        : map("fund_id", o.get("fund_id"), "fund_name", nameOf(st, o), "purchased_units_id", str(o, "purchased_units_id"),
                        "min_purchase_amt", f.get("min_purchase_amt"), "purchased_amount", str(o, "amount")));
            }
            return map("investFunds", funds, "fundTypeName", AccountSipRoutes.typeName(st, q.s("fundTypeId")), "fundTypeId", q.s("fundTypeId"));
        };
        b.on("/purchase/appModify", load);
        b.on("/purchase/appModifysip", load);
        Backend.Route modify = q -> {
            Investor i = q.investor();
            boolean sip = q.path.contains("sip");
            String line = sip ? "monthly_investment_id" : "purchased_units_id", months = q.s("noOfMonths");
            List<Map<String, Object>> orders = batch(i, q.s("batchId"));
            LocalDate day = AccountSipRoutes.date(q.s("requestDate"));
            Map<String, Double> amounts = new HashMap<>();
            for (List<Object> r : rows(q)) amounts.put(String.valueOf(r.get(0)), Double.parseDouble(String.valueOf(r.get(1))));
            if (orders.isEmpty() || day == null || amounts.isEmpty() || sip && !months.matches("[1-9]\\d*")) return ok(false);
            int matched = 0;
            for (Map<String, Object> o : orders) {
                Double a = amounts.get(str(o, line));
                if (a == null) continue;
                matched++;
                if (a < Double.parseDouble((String) st.fund(str(o, "fund_id")).get(sip ? "SIP_min_amount" : "min_purchase_amt"))) return ok(false);
            }
            if (matched != amounts.size()) return ok(false);
            for (Map<String, Object> o : orders) {
                Double a = amounts.get(str(o, line));
                String date = str(o, "request_date");
                o.put("request_date", day + date.substring(Math.min(10, date.length())));
                if (a == null) o.put("status", "cancelled");
                if (!sip && "One Time".equals(o.get("investment_plan_type")))
                    st.invest(i, str(o, "fund_id"), (a == null ? 0 : a) - Double.parseDouble(str(o, "amount")));
                if (a != null) o.put("amount", whole(String.valueOf(a)));
                if (sip) o.put("no_of_months", months);
                Map<String, Object> s = sip ? AccountSipRoutes.sip(st, str(o, line)) : null;
                if (s != null) {
                    s.putAll(map("amount", str(o, "amount"), "no_of_months", months, "next_investment_date", day.toString()));
                    if (a == null) s.put("status", "stopped");
                }
            }
            return ok(true);
        };
        b.on("/purchase/appModifyPurchasedFundsOnServer", modify);
        b.on("/purchase/appModifysipPurchasedFundsOnServer", modify);

        b.on("/withdraw/appWithdrawFunds", q -> {
            Investor i = q.investor();
            List<Map<String, Object>> rows = new ArrayList<>();
            if (i != null) for (Map<String, Object> h : i.list("holdings")) {
                if (!q.s("fundTypeId").equals(h.get("fund_type_id")) || (Double) h.get("units") <= 0) continue;
                Map<String, Object> f = st.fund(str(h, "fund_id"));
                rows.add(map("fund_id", h.get("fund_id"), "fund_name", h.get("fund_name"), "withdrawal_amount", money(LoginRoutes.value(st, h)),
                        "folio_number", "F" + i.id + h.get("fund_id"), "min_amount", f.get("min_amount"), "nav", f.get("nav"),
                        "redemption_min_units", f.get("redemption_min_units"), "unit_count", AccountSipRoutes.units((Double) h.get("units"))));
            }
            return rows.isEmpty() ? ok(false) : ok(true, "fundTypeId", q.s("fundTypeId"), "withdrawFunds", rows);
        });
        b.on("/withdraw/appAddWithdrawFunds", q -> {
            Investor i = q.investor();
            String type = q.s("withdrawType"), batch = st.newId();
            List<List<Object>> rows = rows(q);
            if (i == null || rows.isEmpty()) return ok(false, "msg", "Invalid withdrawal request");
            List<String> done = new ArrayList<>();
            for (List<Object> r : rows) {
                String fundId = String.valueOf(r.get(0));
                double v = Double.parseDouble(String.valueOf(r.get(1))), nav = st.nav(fundId);
                Map<String, Object> h = null, f = st.fund(fundId);
                for (Map<String, Object> x : i.list("holdings")) if (fundId.equals(x.get("fund_id"))) h = x;
                if (h == null || (Double) h.get("units") <= 0) return ok(false, "msg", "You hold no units of this fund");
                double units = (Double) h.get("units"), value = LoginRoutes.value(st, h);
                boolean byUnits = type.equals("2"), all = type.equals("3") || (byUnits ? v >= units - 0.0005 : v >= value - 0.005);
                if (byUnits ? v > units + 0.0005 : !type.equals("3") && v > value + 0.005) return ok(false, "msg", "Withdrawal of "
                        + (byUnits ? v + " units" : "Rs. " + money(v)) + " is more than your holding of Rs. " + money(value) + " in " + h.get("fund_name"));
                if (!all && v < Double.parseDouble((String) f.get(byUnits ? "redemption_min_units" : "min_amount")))
                    return ok(false, "msg", "Below the minimum withdrawal for " + h.get("fund_name"));
                double amount = all ? value : byUnits ? v * nav : v;
                if (all) h.putAll(map("units", 0.0, "invested", 0.0));
                else st.invest(i, fundId, -amount);
                i.list("orders").add(map("batch_id", batch, "fund_id", fundId, "fund_name", h.get("fund_name"), "fund_type_id", h.get("fund_type_id"),
                        "investment_plan_type", "0", "request_date", now(), "amount", money(amount), "units", AccountSipRoutes.units(all ? units : amount / nav),
                        "scheme_description", h.get("fund_name"), "status", "scheduled"));
                done.add("Rs. " + money(amount) + " from " + h.get("fund_name"));
            }
            return ok(true, "msg", "Your withdrawal request of " + String.join(", ", done) + " has been placed");
        });

        b.on("/stp/appStartInvesting", q -> {
            List<Map<String, Object>> targets = new ArrayList<>(), sources = new ArrayList<>();
            for (Map<String, Object> f : st.funds("1")) targets.add(map("fund_id", f.get("fund_id"), "fund_name", f.get("fund_name")));
            for (String t : STP_SOURCES) for (Map<String, Object> f : st.funds(t))
                sources.add(map("fund_id", f.get("fund_id"), "fund_name", f.get("fund_name"), "childFundDetails", targets));
            return ok(true, "data", map("radioFundDetails", sources));
        });
        b.on("/stp/appSaveStp", q -> {
            Investor i = q.investor();
            Map<String, Object> source = st.fund(q.s("fundId"));
            List<Map<String, Object>> targets = new ArrayList<>();
            double total = 0;
            for (List<Object> r : rows(q)) {
                Map<String, Object> f = st.fund(String.valueOf(r.get(0)));
                double a = Double.parseDouble(String.valueOf(r.get(1)));
                if (f == null || !"1".equals(f.get("fund_type_id")) || a < 1000 || a % 500 != 0) return ok(false);
                targets.add(map("fund_id", f.get("fund_id"), "fund_name", f.get("fund_name"), "amount", whole(String.valueOf(a))));
                total += a;
            }
            if (i == null || source == null || !STP_SOURCES.contains(source.get("fund_type_id")) || targets.isEmpty()) return ok(false);
            i.list("stps").add(map("stp_id", st.newId(), "fund_id", source.get("fund_id"), "fund_name", source.get("fund_name"),
                    "transfer_mode", q.s("transferMode"), "request_date", now(), "amount", whole(String.valueOf(total)), "targets", targets, "status", "scheduled"));
            return ok(true);
        });

        for (String[] p : PAGES) b.on("/assets/mobileAbout/" + p[0] + ".html", q -> Backend.Reply.html(200,
                "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body><h3>" + p[1] + "</h3><p>" + p[2] + "</p></body></html>"));
        b.on("/aboutUs/appColl", q -> {
            List<Map<String, Object>> banks = new ArrayList<>(), amcs = new ArrayList<>();
            for (Map<String, Object> m : st.seedList("bankMasterList"))
                banks.add(map("id", m.get("bank_master_id"), "image_name", "bank_" + m.get("bank_master_id") + ".png"));
            for (int k = 0; k < AMCS.length; k++) amcs.add(map("id", String.valueOf(k + 1), "image_name", AMCS[k]));
            return map("bankAssociated", banks, "amcsOnBoard", amcs);
        });
        b.onPrefix(LOGOS, q -> Backend.png(80, 40, new Color(0x2183f3)));
        b.onPrefix(OFFER_IMGS, q -> Backend.png(80, 40, Color.ORANGE));

        b.on("/home/appSubmitQuestion", q -> {
            String name = q.s("name").trim(), email = q.s("emailId").trim(), question = q.s("question").trim();
            if (name.isEmpty() || email.isEmpty() || question.isEmpty()) return ok(false, "msg", "Please give your name, e-mail and question");
            Investor i = st.byEmail(email);
            List<Map<String, Object>> kept = i != null ? i.list("questions") : guestQuestions;
            synchronized (kept) {
                for (Map<String, Object> k : kept)
                    if (email.equalsIgnoreCase(str(k, "emailId")) && question.equalsIgnoreCase(str(k, "question")))
                        return ok(false, "msg", "You have already asked this question; we will answer it shortly");
                kept.add(map("name", name, "emailId", email, "question", question, "asked_on", now()));
            }
            return ok(true, "msg", "Question received");
        });
        b.on("/assets/new/refer/referNow", q -> {
            Investor i = q.investor();
            String email = q.s("friendEmail").trim();
            if (i == null) return ok(false, "msg", "Please sign in again to refer a friend");
            if (st.byEmail(email) != null) return ok(false, "msg", email + " is already registered with us");
            synchronized (st.investors) {
                for (Investor x : st.investors.values()) for (Map<String, Object> r : x.list("referrals"))
                    if (email.equalsIgnoreCase(str(r, "friendEmail"))) return ok(false, "msg", email + " has already been referred");
            }
            i.list("referrals").add(map("friendName", q.s("friendName").trim(), "friendEmail", email, "friendPhone", q.s("friendPhone").trim(), "referred_on", now()));
            i.data.put("points", points(i) + POINTS_PER_REFERRAL);
            return ok(true, "msg", "Thank you for referring " + q.s("friendName").trim() + ": " + POINTS_PER_REFERRAL + " points added");
        });
        b.on("/assets/new/refer/appGetPoint", q -> {
            Investor i = q.investor();
            if (i == null) return ok(false);
            List<Map<String, Object>> offers = new ArrayList<>();
            for (String[] o : OFFERS) offers.add(map("offers_id", o[0], "offers_img", b.url() + OFFER_IMGS + o[0] + ".png", "offers_title", o[1],
                    "offers_subtitle", o[2], "offer_description", o[3], "offer_status", "1", "ext", o[4]));
            return ok(true, "point", String.valueOf(points(i)), "link_para", "ref=" + i.userCode, "offers", offers);
        });
        b.on("/assets/new/refer/appReddemOffer", q -> {
            Investor i = q.investor();
            String[] offer = null;
            for (String[] o : OFFERS) if (o[0].equals(q.s("offerId"))) offer = o;
            if (i == null || offer == null) return ok(false, "msg", "Unknown offer");
            long cost = Long.parseLong(offer[4]), points = points(i);
            if (points < cost) return ok(false, "msg", "Not enough points");
            i.data.put("points", points - cost);
            i.list("redemptions").add(map("offers_id", offer[0], "offers_title", offer[1], "points", offer[4], "redeemed_on", now()));
            return ok(true, "points", String.valueOf(points - cost));
        });
    }

    /** The scheduled orders of the investor's batch. */
    static List<Map<String, Object>> batch(Investor i, String batchId) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (i != null) for (Map<String, Object> o : i.list("orders"))
            if (batchId.equals(str(o, "batch_id")) && "scheduled".equals(o.get("status"))) l.add(o);
        return l;
    }

    /** The request's "json" rows ([id, value, ...]); empty when absent. */
    static List<List<Object>> rows(Backend.Request q) {
        return q.body.get("json") instanceof List ? Backend.cast(q.body.get("json")) : List.of();
    }

    static long points(Investor i) { return ((Number) i.data.getOrDefault("points", 0L)).longValue(); }

    static String now() { return LocalDate.now() + " " + LocalTime.now().truncatedTo(ChronoUnit.SECONDS); }
}
