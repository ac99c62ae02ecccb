/*
 * Registers handlers for a risk-profile flow held in a map local to register. Step one stores
 * name, email and phone under a new id, and step two and the horizon and downside answers fill
 * that entry. The average step needs age and both answers before it stores an equity:debt split
 * and a nanoTime stamp. The profile fetch uses that stamp to pick the latest entry matching the
 * investor id or email. The calculators strip commas from fields, read unparsable ones as 0, and
 * use a monthly rate of the annual percent over 1200. Saved goals live in an investor's "goals"
 * list, and deletion searches every investor.
 */
package backend;

import backend.State.Investor;

import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Backend.map;
import static backend.Backend.ok;

/** The stand-in's routes for the risk-profile questionnaire and chart, and the goal calculators and saved goals. */
final class RiskGoalRoutes {
    /** Goal titles by goal_type_id, as the goal picker names them. */
    static final String[] TITLES = {"", "Children Education", "Children Marriage", "Retirement", "House", "Foreign Tour",
            "Tax Saving", "Car", "Monthly Investment", "My SIP"};
    static final List<String> HORIZON = List.of("<3yrs", ">3yrs"),
            DOWNSIDE = List.of("REDEEM COMPLETELY", "REDEEM PARTIALLY", "REMAIN INVESTED", "INVEST MORE");

    static void register(Backend b) {
        State st = b.state;
        Map<String, Map<String, Object>> temp = new ConcurrentHashMap<>();
        b.on("/home/aapSaveStepOneData", q -> {
            if (q.s("name").isEmpty() || q.s("email").isEmpty() || q.s("phone").isEmpty())
                return ok(false, "response", "Name, Email and Phone are required");
            String id = st.newId();
            temp.put(id, map("email", q.s("email").trim(), "name", q.s("name"), "phone", q.s("phone")));
            return ok(true, "response", "Inserted Temp User Name, Email and Phone", "temp_user_id", id);
        });
        b.on("/home/appSaveStepTwoData", q -> {
            Map<String, Object> t = temp.get(q.s("temp_users_id"));
            if (t == null || !q.s("age").matches("\\d+") || !q.s("dependents").matches("\\d+") || q.s("monthlyAmount").isEmpty())
                return ok(false, "response", "Step 2 not saved");
            for (String k : new String[]{"monthlyAmount", "age", "dependents", "investorId"}) t.put(k, q.s(k));
            return ok(true, "response", "Inserted step 2 - risk profile data");
        });
        b.on("/home/appUpdateHorizonRange", q -> answer(temp, q, "horizonRange", HORIZON));
        b.on("/home/appUpdateDownsideRange", q -> answer(temp, q, "downsideRange", DOWNSIDE));
        b.on("/home/appUpdateAverageTempUserData", q -> {
            Map<String, Object> t = temp.get(q.s("temp_users_id"));
            if (t == null || !t.containsKey("age") || !t.containsKey("horizonRange") || !t.containsKey("downsideRange"))
                return ok(false, "response", "Risk profile answers are incomplete");
            t.put("average", average(t));
            t.put("at", System.nanoTime());
            return ok(true, "response", "Updated average risk profile of temporary User");
        });
        b.on("/dashboard/appGetetRiskProfileData", q -> {
            Map<String, Object> last = null;
            for (Map<String, Object> t : temp.values())
                if (t.containsKey("average") && (!q.s("investorId").isEmpty() && q.s("investorId").equals(t.get("investorId")) || q.s("email").equalsIgnoreCase((String) t.get("email")))
                        && (last == null || (Long) t.get("at") > (Long) last.get("at"))) last = t;
            return last == null ? ok(false) : ok(true, "average", last.get("average"));
        });
        b.on("/chart", q -> Backend.png(400, 200, java.awt.Color.LIGHT_GRAY));
        b.on("/test/graphForMobile", q -> Backend.Reply.html(200, "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body><h3>Your monthly investment</h3><p id=\"o\"></p><script>"
                + "var amt=parseFloat(app.appCalculateEquityRange())||0,type=app.appCalculateEquityRangeType(),r=({Conservative:8,Moderate:10,Aggressive:12}[type]||10)/1200,s='';"
                + "[5,10,15,20].forEach(function(y){s+='<br>After '+y+' years: Rs. '+Math.round(amt*(Math.pow(1+r,12*y)-1)/r);});"
                + "document.getElementById('o').innerHTML='Rs. '+amt+' a month, '+type+' investor'+s;</script></body></html>"));

        b.on("/sipCalculation/appCalculateRetirementGoal", q -> {
            double exp = d(q, "currentMonthlyExpense"), age = d(q, "currentAge"), retAge = d(q, "retirementAge"), life = d(q, "lifeSpan"),
                    existing = d(q, "existingInvestment"), infl = d(q, "inflation") / 100, post = d(q, "postRetirementReturn") / 100,
                    ret = d(q, "expectedReturn") / 100, r = ret / 12;
            int na = (int) Math.max(retAge - age, 0), nr = (int) Math.max(life - retAge, 0);
            double monthly = Math.round(exp * Math.pow(1 + infl, na)), total = 0;
            for (int k = 0; k < nr; k++) total += 12 * monthly * Math.pow((1 + infl) / (1 + post), k);
            total = Math.round(total);
            double fvExisting = Math.round(existing * Math.pow(1 + ret, na)), corpus = Math.max(total - fvExisting, 0);
            double saving = na == 0 ? corpus : Math.round(corpus * r / (Math.pow(1 + r, 12 * na) - 1));
            return ok(true, "monthlySavings", whole(saving), "periodMonlyIncomeNeeded", String.valueOf(nr),
                    "monthlyReqFirstYearAfterRetirement", whole(monthly), "totalAmount", whole(total),
                    "futureValueExistingInvest", whole(fvExisting), "corpusNeedsBuild", whole(corpus), "periodCreateRetireCorpus", String.valueOf(na));
        });
        b.on("/sipCalculation/appCalculateMyMonthlyInvestment", q -> {
            double target = d(q, "sipTarget"), n = d(q, "sipNoOfMonths"), r = d(q, "sipCagrPer") / 1200;
            if (target <= 0 || n <= 0) return ok(false, "msg", "Target and months must be more than 0");
            return ok(true, "result", LoginRoutes.money(r == 0 ? target / n : target * r / (Math.pow(1 + r, n) - 1)));
        });
        b.on("/sipCalculation/appCalculateReturnOnMySIPInvestment", q -> {
            double p = d(q, "sableToinvest"), n = d(q, "snoOfMonths"), r = d(q, "sCagr") / 1200;
            if (p <= 0 || n <= 0) return ok(false, "msg", "Amount and months must be more than 0");
            return ok(true, "result", LoginRoutes.money(r == 0 ? p * n : p * (Math.pow(1 + r, n) - 1) / r));
        });

        b.on("/sipCalculation/appApiForGoalSave", q -> {
            Investor i = q.investor();
            int type = (int) d(q, "goal_type_id");
            if (i == null || type < 1 || type >= TITLES.length) return ok(false);
            i.list("goals").add(map("Id", st.newId(), "title", TITLES[type], "goal_type_id", String.valueOf(type),
                    "goalCreateDate", LocalDate.now().toString(), "amount", LoginRoutes.money(d(q, "goalAmount")),
                    "monthly_saving_amount", LoginRoutes.money(d(q, "monthlySavings")), "noOfMonth", q.s("noOfMonth")));
            return ok(true);
        });
        b.on("/dashboard/appFetchGoals", q -> {
            Investor i = q.investor();
            if (i == null || i.list("goals").isEmpty()) return ok(false);
            double total = 0;
            for (Map<String, Object> g : i.list("goals")) total += Double.parseDouble((String) g.get("amount"));
            return ok(true, "totalAmount", LoginRoutes.money(total), "data", i.list("goals"));
        });
        b.on("/dashboard/appDeleteGoal", q -> {
            synchronized (st.investors) {
                for (Investor i : st.investors.values())
                    if (i.list("goals").removeIf(g -> g.get("Id").equals(q.s("goal_id")))) return ok(true);
            }
            return ok(false);
        });
    }

    static Map<String, Object> answer(Map<String, Map<String, Object>> temp, Backend.Request q, String key, List<String> allowed) {
        Map<String, Object> t = temp.get(q.s("temp_users_id"));
        if (t == null || !allowed.contains(q.s(key))) return ok(false);
        t.put(key, q.s(key));
        return ok(true);
    }

    /** The phone's rule: the whole-number mean of four equity:debt splits (age, dependents, horizon, downside). */
    static String average(Map<String, Object> t) {
        int age = Integer.parseInt((String) t.get("age")), dep = Integer.parseInt((String) t.get("dependents"));
        int e = (age < 35 ? 80 : age < 50 ? 60 : age <= 65 ? 40 : 20) + (dep == 0 ? 80 : dep == 1 ? 70 : dep == 2 ? 60 : 30)
                + ("<3yrs".equals(t.get("horizonRange")) ? 40 : 80) + 20 * (DOWNSIDE.indexOf(t.get("downsideRange")) + 1);
        return (double) (e / 4) + ":" + (double) ((400 - e) / 4);
    }

    static double d(Backend.Request q, String key) {
        try { return Double.parseDouble(q.s(key).replace(",", "")); } catch (NumberFormatException e) { return 0; }
    }

    static String whole(double v) { return String.valueOf(Math.round(v)); }
}
