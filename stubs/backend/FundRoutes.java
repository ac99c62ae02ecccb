package backend;

import backend.State.Investor;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;

import static backend.Backend.map;
import static backend.Backend.ok;

/**
 * The stand-in's routes for the fund tabs and the investment flow: funds by type, fund pages, FATCA, purchases,
 * payment page. A purchase adds, per fund, one entry to the investor's list "orders" (one batch_id for the purchase):
 * {batch_id, fund_id, fund_name, fund_type_id, investment_plan_type ("One Time" / "SIP Monthly"), request_date
 * ("yyyy-MM-dd HH:mm:ss", the chosen day), amount, scheme_description (fund name), transfer_mode ("auto"/"netBanking"),
 * status "scheduled", purchased_units_id (one-time) or monthly_investment_id and no_of_months (SIP)}.
 * A one-time purchase goes into the holdings at once (state.invest); a monthly one adds per fund to the list "sips":
 * {monthly_investment_id, batch_id, fund_id, fund_type_id, scheme_description, amount, no_of_months,
 * no_of_invested_months "0", next_investment_date ("yyyy-MM-dd"), status "active"}. All values are strings.
 */
final class FundRoutes {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final String PAY = "/payment/netBanking/", FUND = "/purchase/fundDetails/";

    static void register(Backend b) {
        State st = b.state;
        b.on("/purchase/appStartInvesting", q -> {
            String type = q.s("fundTypeId");
            Object name = null;
            for (Map<String, Object> t : st.seedList("fundTypes")) if (t.get("fund_type_id").equals(type)) name = t.get("fund_type");
            if (q.investor() == null || name == null) return ok(false);
            List<Map<String, Object>> funds = new ArrayList<>();
            for (Map<String, Object> f : st.funds(type))
                funds.add(map("fund_id", f.get("fund_id"), "fund_name", f.get("fund_name"), "min_purchase_amt", f.get("min_purchase_amt"),
                        "SIP_min_amount", f.get("SIP_min_amount"), "fund_details_link", b.url() + FUND + f.get("fund_id")));
            return ok(true, "fundTypeId", type, "fundTypeName", name, "investFunds", funds);
        });
        b.onPrefix(FUND, q -> {
            Map<String, Object> f = st.fund(q.rest(FUND)[0]);
            if (f == null) return Backend.Reply.html(404, "<html><body><p>Unknown fund</p></body></html>");
            return Backend.Reply.html(200, "<html><body><h3>" + LoginRoutes.esc(f.get("fund_name")) + "</h3><p>NAV Rs. " + f.get("nav")
                    + "</p><p>Minimum investment Rs. " + f.get("min_purchase_amt") + ", monthly SIP from Rs. " + f.get("SIP_min_amount") + "</p></body></html>");
        });
        b.on("/purchase/appUpdateFatcaDeclaration", q -> {
            Investor i = q.investor();
            if (i == null) return ok(false, "msg", "Investor not found");
            String nationality = LoginRoutes.str(i.map("personal"), "nationality");
            if (!q.s("fatca").equals("1") || !nationality.isEmpty() && !nationality.equals("86"))
                return ok(false, "msg", "FATCA declaration not accepted: investors who are not Indian nationals must submit the full FATCA form");
            i.data.put("fatca", "1");
            return ok(true, "msg", "FATCA declaration saved");
        });
        Backend.Route buy = q -> {
            Investor i = q.investor();
            boolean sip = q.path.endsWith("appPurchaseFundsForSipMonthlyOnServer");
            String type = q.s("fundTypeId"), mode = q.s("transferMode");
            LocalDate day;
            int months;
            try {
                day = LocalDate.parse(q.s("requestDate"), DAY);
                months = sip ? Integer.parseInt(q.s("noOfMonths")) : 0;
            } catch (RuntimeException e) {
                return ok(false, "msg", "Invalid date or number of months");
            }
            List<List<Object>> rows = q.body.get("json") instanceof List ? Backend.cast(q.body.get("json")) : List.of();
            if (i == null || rows.isEmpty() || sip && months <= 0 || day.isBefore(LocalDate.now()) || !mode.equals("auto") && !mode.equals("netBanking"))
                return ok(false, "msg", "Invalid order");
            for (List<Object> r : rows) {
                Map<String, Object> f = st.fund(String.valueOf(r.get(0)));
                if (f == null || !type.equals(f.get("fund_type_id")) || Double.parseDouble(String.valueOf(r.get(1)))
                        < Double.parseDouble((String) f.get(sip ? "SIP_min_amount" : "min_purchase_amt")))
                    return ok(false, "msg", "Invalid fund or amount below the minimum");
            }
            String batch = st.newId(), date = day + " " + LocalTime.now().truncatedTo(ChronoUnit.SECONDS);
            for (List<Object> r : rows) {
                String id = String.valueOf(r.get(0)), name = (String) st.fund(id).get("fund_name"), line = st.newId();
                String amt = String.valueOf((long) Double.parseDouble(String.valueOf(r.get(1))));
                Map<String, Object> order = map("batch_id", batch, "fund_id", id, "fund_name", name, "fund_type_id", type,
                        "investment_plan_type", sip ? "SIP Monthly" : "One Time", "request_date", date, "amount", amt,
                        "scheme_description", name, "transfer_mode", mode, "status", "scheduled", sip ? "monthly_investment_id" : "purchased_units_id", line);
                i.list("orders").add(order);
                if (sip) {
                    order.put("no_of_months", String.valueOf(months));
                    i.list("sips").add(map("monthly_investment_id", line, "batch_id", batch, "fund_id", id, "fund_type_id", type,
                            "scheme_description", name, "amount", amt, "no_of_months", String.valueOf(months),
                            "no_of_invested_months", "0", "next_investment_date", day.toString(), "status", "active"));
                } else st.invest(i, id, Double.parseDouble(amt));
            }
            return mode.equals("netBanking") ? ok(true, "batchId", batch, "url", PAY + batch) : ok(true, "batchId", batch);
        };
        b.on("/purchase/appPurchaseOneTimeInvestmentFunds", buy);
        b.on("/purchase/appPurchaseFundsForSipMonthlyOnServer", buy);
        b.onPrefix(PAY, q -> {
            String batch = q.rest(PAY)[0];
            synchronized (st.investors) {
                long total = 0;
                for (Investor i : st.investors.values()) for (Map<String, Object> o : i.list("orders")) if (batch.equals(o.get("batch_id"))) {
                    o.put("payment", "success");
                    total += Long.parseLong((String) o.get("amount"));
                }
                if (total > 0) return Backend.Reply.html(200, "<html><body><h3>Payment successful</h3><p>Rs. " + total + " paid for order " + batch + ".</p></body></html>");
            }
            return Backend.Reply.html(404, "<html><body><h3>Payment failed</h3><p>Unknown order</p></body></html>");
        });
    }
}
