package backend;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** The stand-in's memory: seed data (seed.json) and the investors with what they saved. */
public class State {
    public static class Investor {
        public final String id, userCode;
        public String name, email, phone, password, type, level;
        /** Everything else a screen saves: profile, address, bank, nominees, goals, SIPs, orders, points... */
        public final Map<String, Object> data = new LinkedHashMap<>();

        Investor(String id) { this.id = id; userCode = String.valueOf(500000 + Long.parseLong(id)); }

        /** The list kept under key in data, made empty on first use. */
        public List<Map<String, Object>> list(String key) {
            return Backend.cast(data.computeIfAbsent(key, k -> new ArrayList<Map<String, Object>>()));
        }

        /** The map kept under key in data, made empty on first use. */
        public Map<String, Object> map(String key) {
            return Backend.cast(data.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>()));
        }
    }

    public final Map<String, Object> seed = loadSeed();
    public final Map<String, Investor> investors = Collections.synchronizedMap(new LinkedHashMap<>());
    private int next = 1001;

    /** A fresh id, unique within this run, for anything saved (investors, nominees, goals, orders...). */
    public synchronized String newId() { return String.valueOf(next++); }

    public Investor add(String name, String email, String phone, String password, String type) {
        Investor i = new Investor(newId());
        i.name = name; i.email = email; i.phone = phone; i.password = password; i.type = type;
        i.data.put("reg_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        investors.put(i.id, i);
        return i;
    }

    public Investor investor(String id) { return id == null ? null : investors.get(id); }

    public Investor byEmail(String email) {
        synchronized (investors) {
            for (Investor i : investors.values()) if (i.email.equalsIgnoreCase(email.trim())) return i;
        }
        return null;
    }

    public Investor byUserCode(String code) {
        synchronized (investors) {
            for (Investor i : investors.values()) if (i.userCode.equals(code)) return i;
        }
        return null;
    }

    /** A seed list, e.g. "countryList", "stateList", "funds". */
    public List<Map<String, Object>> seedList(String key) { return Backend.cast(seed.get(key)); }

    public Map<String, Object> fund(String fundId) {
        for (Map<String, Object> f : seedList("funds")) if (f.get("fund_id").equals(fundId)) return f;
        return null;
    }

    public List<Map<String, Object>> funds(String fundTypeId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> f : seedList("funds")) if (f.get("fund_type_id").equals(fundTypeId)) l.add(f);
        return l;
    }

    /**
     * Adds amount (negative to redeem) to the investor's holding in a fund, at the fund's nav.
     * Holdings are data "holdings": {fund_id, fund_type_id, fund_name, invested, units (doubles), since (yyyy-MM-dd)}.
     */
    public synchronized Map<String, Object> invest(Investor inv, String fundId, double amount) {
        Map<String, Object> f = fund(fundId), h = null;
        for (Map<String, Object> x : inv.list("holdings")) if (x.get("fund_id").equals(fundId)) h = x;
        if (h == null) inv.list("holdings").add(h = Backend.map("fund_id", fundId, "fund_type_id", f.get("fund_type_id"),
                "fund_name", f.get("fund_name"), "invested", 0.0, "units", 0.0, "since", LocalDate.now().toString()));
        h.put("invested", Math.max(0, (Double) h.get("invested") + amount));
        h.put("units", Math.max(0, (Double) h.get("units") + amount / nav(fundId)));
        return h;
    }

    public double nav(String fundId) { return Double.parseDouble(String.valueOf(fund(fundId).get("nav"))); }

    private static Map<String, Object> loadSeed() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            byte[] b = in != null ? in.readAllBytes() : Files.readAllBytes(Paths.get("stubs/backend/seed.json"));
            return Backend.cast(Json.parse(new String(b, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }
}
