/*
 * Registers route handlers on a Backend that answer from in-memory investor state:
 * account-statement fund lists and statements, capital gains split into long and short units by
 * whether a holding is older than a year, SIP listing, stopping, skipping, loading and modifying,
 * a list of five fixed holiday dates for this year and next, and a six-digit OTP kept in the
 * investor's data. A statement request renders a PDF into a map shared by the routes, and the PDF
 * route under the statements folder serves it by the returned pdfPath name. That PDF therefore
 * exists only after its statement has been requested.
 */
package backend;

import backend.State.Investor;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.LoginRoutes.money;
import static backend.LoginRoutes.str;

/**
 * The stand-in's routes for account statements (made as PDFs from the investor's orders), capital gains, the
 * investor's SIPs (list "sips": scheme_description, batch_id, next_investment_date yyyy-MM-dd, amount,
 * monthly_investment_id, no_of_months, no_of_invested_months, and fund_id, fund_type_id, status), the market
 * holidays, and the OTP shared by My SIPs, the profile and the withdraw screens.
 * Orders (list "orders") are read by request_date (yyyy-MM-dd...), fund_id, fund_name, fund_type_id, amount,
 * status, batch_id, folio_number.
 */
final class AccountSipRoutes {
    static final String PDFS = "/assets/uploads/account_statement/";
    static final String[] SIP_KEYS = {"scheme_description", "batch_id", "next_investment_date", "amount",
            "monthly_investment_id", "no_of_months", "no_of_invested_months"};
    private static final Random RND = new Random();

    static void register(Backend b) {
        State st = b.state;
        Map<String, byte[]> pdfs = new ConcurrentHashMap<>();

        b.on("/accountStatement/appLoadView", q -> {
            Investor i = q.investor();
            List<Map<String, Object>> all = new ArrayList<>(), tax = new ArrayList<>(), taxOrders = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            if (i != null) {
                List<Map<String, Object>> src = new ArrayList<>(i.list("orders"));
                src.addAll(i.list("holdings"));
                for (Map<String, Object> o : src) {
                    Map<String, Object> f = st.fund(str(o, "fund_id"));
                    if (f == null || !seen.add(str(o, "fund_id"))) continue;
                    Map<String, Object> e = map("fund_id", f.get("fund_id"), "name", f.get("fund_name"));
                    all.add(e);
                    if ("3".equals(f.get("fund_type_id"))) tax.add(e);
                }
                for (Map<String, Object> o : i.list("orders")) if ("3".equals(typeOf(st, o)))
                    taxOrders.add(map("amount", str(o, "amount"), "request_date", str(o, "request_date"), "batch_id", str(o, "batch_id"),
                            "request_status", str(o, "status"), "fund_type_id", "3", "name", nameOf(st, o)));
            }
            return map("investedFundNameList", all, "investedTaxSavingsFundList", tax, "taxSvngInvFunds", taxOrders);
        });
        Backend.Route statement = q -> {
            Investor i = q.investor();
            boolean taxOnly = q.path.endsWith("appGetTaxSavingDetails");
            LocalDate from = date(q.s("fromDate")), to = date(q.s("toDate"));
            if (i == null || from == null || to == null) return ok(false, "msg", "Invalid request");
            String fund = q.s("fundSelect");
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> lines = new ArrayList<>(List.of("Investor: " + i.name + " (" + i.id + ")", "Period: " + from + " to " + to,
                    "Fund: " + (fund.isEmpty() || fund.equals("all") ? "all" : nameOf(st, map("fund_id", fund))), ""));
            double total = 0;
            for (Map<String, Object> o : i.list("orders")) {
                LocalDate d = date(str(o, "request_date"));
                if (d == null || d.isBefore(from) || d.isAfter(to) || taxOnly && !"3".equals(typeOf(st, o))
                        || !fund.isEmpty() && !fund.equals("all") && !fund.equals(str(o, "fund_id"))) continue;
                String amount = money(Double.parseDouble(str(o, "amount"))), type = typeName(st, typeOf(st, o));
                String folio = str(o, "folio_number").isEmpty() ? "F" + i.id + str(o, "fund_id") : str(o, "folio_number");
                rows.add(map("Date", d.toString(), "FundName", nameOf(st, o), "InvestedAmount", amount, "FolioNumber", folio,
                        "FundType", type, "Status", str(o, "status")));
                lines.add(d + "  " + nameOf(st, o) + " (" + type + ")  " + ("0".equals(o.get("investment_plan_type")) ? "withdrawal " : "")
                        + "Rs. " + amount + "  folio " + folio + "  " + str(o, "status"));
                total += Double.parseDouble(amount);
            }
            if (rows.isEmpty()) return ok(false, "msg", "No statements in this period");
            lines.add("");
            lines.add("Total invested: Rs. " + money(total));
            String name = "stmt_" + i.id + "_" + st.newId() + ".pdf";
            pdfs.put(name, Pdf.of(taxOnly ? "Tax Saving Statement" : "Investment History", lines));
            return ok(true, "data", rows, "pdfPath", name);
        };
        b.on("/accountStatement/appGetInvestmentDetails", statement);
        b.on("/accountStatement/appGetTaxSavingDetails", statement);
        b.onPrefix(PDFS, q -> {
            byte[] pdf = pdfs.get(q.path.substring(PDFS.length()));
            return pdf == null ? Backend.Reply.html(404, "<html><body>Not found</body></html>") : new Backend.Reply("application/pdf", pdf);
        });
        b.on("/accountStatement/appGetCapitalGainList", q -> {
            Investor i = q.investor();
            boolean debt = q.s("capitalGain").equals("debtMip");
            List<Map<String, Object>> rows = new ArrayList<>();
            if (i != null) for (Map<String, Object> h : i.list("holdings")) {
                double units = (Double) h.get("units");
                if (units <= 0 || debt != List.of("2", "4", "9").contains(str(h, "fund_type_id"))) continue;
                boolean isLong = LocalDate.parse(str(h, "since")).isBefore(LocalDate.now().minusYears(1));
                rows.add(map("fund_id", h.get("fund_id"), "fund_name", h.get("fund_name"), "total_units", units(units),
                        "long_units", units(isLong ? units : 0), "short_units", units(isLong ? 0 : units)));
            }
            return rows.isEmpty() ? ok(false) : ok(true, "data", rows);
        });

        b.on("/dashboard/appShowAllSip", q -> {
            Investor i = q.investor();
            List<Map<String, Object>> rows = new ArrayList<>();
            if (i != null) for (Map<String, Object> s : i.list("sips")) {
                if ("stopped".equals(s.get("status"))) continue;
                Map<String, Object> r = map();
                for (String k : SIP_KEYS) r.put(k, str(s, k));
                r.put("amount", whole(str(s, "amount")));
                if (str(s, "no_of_invested_months").isEmpty()) r.put("no_of_invested_months", "0");
                rows.add(r);
            }
            return rows.isEmpty() ? ok(false) : ok(true, "data", rows);
        });
        b.on("/preferences/appSendOtpTOClient", q -> {
            Investor i = q.investor();
            if (i == null) return ok(false, "msg", "Unknown user");
            String otp = String.format("%06d", RND.nextInt(1000000));
            i.data.put("otp", otp);
            return ok(true, "otp", otp);
        });
        b.on("/ConfigSIP/appStopSIP", q -> {
            Map<String, Object> s = sip(st, q.s("monthlyInvestmentId"));
            if (s == null) return ok(false, "msg", "SIP not found");
            s.put("status", "stopped");
            return ok(true, "msg", "Your SIP has been stopped.");
        });
        b.on("/ConfigSIP/appSkeepThisMonth", q -> {
            Map<String, Object> s = sip(st, q.s("monthlyInvestmentId"));
            if (s == null) return ok(false, "msg", "SIP not found");
            s.put("next_investment_date", LocalDate.parse(str(s, "next_investment_date")).plusMonths(1).toString());
            return ok(true, "msg", "This month's SIP instalment is skipped.");
        });
        b.on("/ConfigSIP/appDataForSIP", q -> {
            Map<String, Object> s = sip(st, q.s("monthlyInvestmentId"));
            if (s == null) return ok(false);
            Map<String, Object> f = st.fund(str(s, "fund_id"));
            return ok(true, "data", map("investFunds", List.of(map("scheme_description", str(s, "scheme_description"),
                    "amount", whole(str(s, "amount")), "SIP_min_amount", f == null ? "500" : str(f, "SIP_min_amount"),
                    "no_of_months", str(s, "no_of_months"), "monthly_investment_id", str(s, "monthly_investment_id"),
                    "next_investment_date", str(s, "next_investment_date"),
                    "fund_type_id", str(s, "fund_type_id").isEmpty() && f != null ? str(f, "fund_type_id") : str(s, "fund_type_id")))));
        });
        b.on("/purchase/appHollidays", q -> {
            List<Map<String, Object>> days = new ArrayList<>();
            for (int y = LocalDate.now().getYear(); y <= LocalDate.now().getYear() + 1; y++)
                for (String md : new String[]{"-01-26", "-05-01", "-08-15", "-10-02", "-12-25"}) days.add(map("HollidayDate", y + md));
            return ok(true, "data", days);
        });
        b.on("/purchase/appSipModifyByClient", q -> {
            List<Object> json = Backend.cast(q.body.get("json"));
            LocalDate d = date(q.s("requestDate"));
            if (json == null || json.isEmpty() || d == null || !q.s("noOfMonths").matches("\\d+")) return ok(false);
            List<Object> row = Backend.cast(json.get(0));
            Map<String, Object> s = sip(st, String.valueOf(row.get(0)));
            if (s == null || !String.valueOf(row.get(1)).matches("\\d+(\\.\\d+)?")) return ok(false);
            s.put("amount", whole(String.valueOf(row.get(1))));
            s.put("no_of_months", q.s("noOfMonths"));
            s.put("next_investment_date", d.toString());
            return ok(true);
        });
    }

    /** The SIP with this monthly_investment_id, of any investor; null if none. */
    static Map<String, Object> sip(State st, String id) {
        synchronized (st.investors) {
            for (Investor i : st.investors.values())
                for (Map<String, Object> s : i.list("sips")) if (str(s, "monthly_investment_id").equals(id)) return s;
        }
        return null;
    }

    /** A date as yyyy-MM-dd (with or without a time after it), d-M-yyyy or dd-MM-yyyy; null if neither. */
    static LocalDate date(String s) {
        try {
            return s.matches("\\d{4}-.*") ? LocalDate.parse(s.substring(0, Math.min(10, s.length())))
                    : LocalDate.parse(s, DateTimeFormatter.ofPattern("d-M-yyyy"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String typeOf(State st, Map<String, Object> o) {
        Map<String, Object> f = st.fund(str(o, "fund_id"));
        return str(o, "fund_type_id").isEmpty() && f != null ? str(f, "fund_type_id") : str(o, "fund_type_id");
    }

    static String nameOf(State st, Map<String, Object> o) {
        Map<String, Object> f = st.fund(str(o, "fund_id"));
        return str(o, "fund_name").isEmpty() && f != null ? str(f, "fund_name") : str(o, "fund_name");
    }

    static String typeName(State st, String typeId) {
        for (Map<String, Object> t : st.seedList("fundTypes")) if (typeId.equals(t.get("fund_type_id"))) return str(t, "fund_type");
        return typeId;
    }

    static String units(double u) { return String.format(Locale.ROOT, "%.3f", u); }

    static String whole(String amount) {
        try {
            double v = Double.parseDouble(amount);
            return v == Math.rint(v) ? String.valueOf((long) v) : amount;
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
