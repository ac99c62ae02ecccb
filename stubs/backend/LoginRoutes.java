package backend;

import backend.State.Investor;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.*;

import static backend.Backend.map;
import static backend.Backend.ok;

/** Sign-up, sign-in, forgotten password, and what the home loads (invested funds, dashboard page). */
final class LoginRoutes {
    static final String PIC = "/assets/images/default_profile.png";
    /** Per fund type: sign-in amount key prefix, cancel/modify key prefix, fund_type_id. */
    static final String[][] TABS = {{"equity", "equity", "1"}, {"debt", "debt", "2"}, {"tax_saving", "tax", "3"},
            {"mip_liquid", "mip", "4"}, {"liquid", "liquid", "9"}, {"sip_insure", "sip", "10"}, {"other", "other", "11"}};
    private static final Random RND = new Random();

    static void register(Backend b) {
        State st = b.state;
        b.on("/Welcome/appCheckEmailExists", q ->
                map("response", st.byEmail(q.s("email")) == null ? "new registration" : "already registered"));
        b.on("/assets/new/Welcome/appAddInvestor", q -> {
            String email = q.s("email").trim(), type = q.s("investor_type");
            if (email.isEmpty() || q.s("password").isEmpty()) return map("response", "incomplete");
            if (st.byEmail(email) != null) return map("response", "already registered");
            Investor i = st.add(q.s("name"), email, q.s("phone"), q.s("password"), type.isEmpty() ? "1" : type);
            i.data.put("referral_code", q.s("referral_code"));
            return map("response", "added", "InvestorId", i.id);
        });
        Backend.Route view = q -> {
            Map<String, Object> m = map("investorTypeList", st.seedList("investorTypeList"),
                    "countryList", st.seedList("countryList"), "allNationalities", st.seedList("allNationalities"));
            Investor i = st.investor(q.s("investorId"));
            if (i != null) m.put("userdata", map("name", i.name, "email", i.email, "phone", i.phone));
            else if (!q.s("investorId").isEmpty()) m.put("error", 404);
            return m;
        };
        b.on("/assets/new/registration/appShowRegistrationView", view);
        b.on("/registration/appShowRegistrationView", view);
        b.on("/login/app_forgotten_password", q -> {
            Investor i = st.byEmail(q.s("email"));
            if (i == null) return ok(false, "msg", "UserName Does Not Exist");
            String otp = String.format("%06d", RND.nextInt(1000000));
            i.data.put("otp", otp);
            return ok(true, "otp", otp, "investorId", Long.valueOf(i.id));
        });
        b.on("/login/app_reset_password", q -> {
            Investor i = st.investor(q.s("investorId"));
            if (i == null || q.s("password").isEmpty()) return ok(false);
            i.password = q.s("password");
            return ok(true);
        });
        b.on("/login/app_login", q -> {
            Investor i = st.byEmail(q.s("email"));
            if (i == null || !i.password.equals(q.s("password"))) return ok(false, "msg", "Invalid Email Id or Password");
            return signIn(b, i);
        });
        b.on("/accountStatement/appGetFundsInvestedDetails3", q -> {
            Investor i = q.investor();
            List<Map<String, Object>> rows = new ArrayList<>();
            if (i != null) for (Map<String, Object> h : i.list("holdings")) if ((Double) h.get("units") > 0)
                rows.add(map("fund_type_id", h.get("fund_type_id"), "fund_id", h.get("fund_id"), "fund_name", h.get("fund_name"),
                        "presentInvestedAmount", money((Double) h.get("invested")), "amount", money(value(st, h)),
                        "unitCount", String.format(Locale.ROOT, "%.3f", (Double) h.get("units"))));
            return rows.isEmpty() ? ok(false, "response", "No Data") : ok(true, "data", rows);
        });
        b.onPrefix("/dashboard/appHtmlDashboardView/", q -> {
            String[] p = q.rest("/dashboard/appHtmlDashboardView/");
            Investor i = st.investor(p[0]);
            if (i == null || p.length < 2 || !i.userCode.equals(p[1])) return Backend.Reply.html(404, "<html><body><p>Unknown investor</p></body></html>");
            StringBuilder h = new StringBuilder("<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body><h3>")
                    .append(esc(i.name)).append("</h3><table><tr><th>Fund</th><th>Invested (Rs.)</th><th>Value (Rs.)</th><th>Units</th></tr>");
            double inv = 0, val = 0;
            for (Map<String, Object> x : i.list("holdings")) {
                if ((Double) x.get("units") <= 0) continue;
                inv += (Double) x.get("invested");
                val += value(st, x);
                h.append("<tr><td>").append(esc(x.get("fund_name"))).append("</td><td>").append(money((Double) x.get("invested")))
                        .append("</td><td>").append(money(value(st, x))).append("</td><td>")
                        .append(String.format(Locale.ROOT, "%.3f", (Double) x.get("units"))).append("</td></tr>");
            }
            h.append("</table><p>").append(inv == 0 ? "No investments yet" : "Total invested Rs. " + money(inv) + ", value Rs. " + money(val));
            return Backend.Reply.html(200, h.append("</p></body></html>").toString());
        });
        b.on(PIC, q -> Backend.png(64, 64, java.awt.Color.LIGHT_GRAY));
    }

    /** The sign-in reply of /login/app_login (see /work/helpers/LOGIN_CONTRACT.md), from the investor's state. */
    static Map<String, Object> signIn(Backend b, Investor i) {
        Map<String, Object> bank = Backend.cast(i.data.getOrDefault("bank", map()));
        boolean hasBank = !bank.isEmpty();
        double nominees = 0;
        for (Map<String, Object> n : i.list("nominees")) nominees += Double.parseDouble(String.valueOf(n.get("percentage")));
        boolean eligible = true;
        for (Map<String, Object> h : i.list("holdings"))
            if ("3".equals(h.get("fund_type_id")) && (Double) h.get("units") > 0
                    && LocalDate.parse((String) h.get("since")).isAfter(LocalDate.now().minusYears(3))) eligible = false;
        LocalDate d = LocalDate.now().plusDays(2);
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY || d.getDayOfMonth() > 28) d = d.plusDays(1);
        Map<String, Object> m = ok(true, "user_name", i.name, "user_code", i.userCode, "investor_id", i.id, "email", i.email,
                "contact_no", i.phone, "investor_type", i.type, "reg_level", i.level == null ? "" : i.level,
                "is_kyc_done", flag(!str(i.data, "pan").isEmpty()), "is_incomplete_bank_detail", flag(!hasBank),
                "is_do_not_reg_nominee", flag(nominees != 100), "is_fatca_ok", flag("1".equals(str(i.data, "fatca"))),
                "mandate_received", flag(hasBank), "nach_enabled", flag(hasBank),
                "cancel_cheque_url", str(i.data, "cancel_cheque_url"), "withdraw_eligible", flag(eligible),
                "bank_name", str(bank, "bank_name"), "account_no", str(bank, "account_number"),
                "earliest_inv_date", d.toString(), "reg_date", str(i.data, "reg_date"),
                "profile_pic_url", i.data.containsKey("profile_pic_url") ? str(i.data, "profile_pic_url") : b.url() + PIC);
        for (String[] t : TABS) {
            double v = 0;
            for (Map<String, Object> h : i.list("holdings")) if (t[2].equals(h.get("fund_type_id"))) v += value(b.state, h);
            m.put(t[0] + "_amt", money(v));
            boolean sched = false;
            for (Map<String, Object> o : i.list("orders"))
                sched |= t[2].equals(String.valueOf(o.get("fund_type_id"))) && "scheduled".equals(o.get("status"));
            m.put(t[1] + "_cancel_modify", sched ? t[2] : "0");
        }
        return m;
    }

    static double value(State st, Map<String, Object> holding) { return (Double) holding.get("units") * st.nav((String) holding.get("fund_id")); }
    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }
    static String flag(boolean b) { return b ? "1" : "0"; }
    static String str(Map<String, Object> m, String k) { return m.get(k) == null ? "" : String.valueOf(m.get(k)); }
    static String esc(Object s) { return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
}
