/*
 * Registers handlers on a Backend that read and write its in-memory State. The profile and
 * address/KYC handlers merge request bodies into an investor's "personal" and "address_kyc" maps.
 * They set its level to "first" when unset, and to "second" unless it is already "finish".
 * Pin-code and city lookups scan the seeded cityList and stateList. The PAN check scans every
 * other investor. A partner is added only while the beneficial percentages stay at 100 or below.
 */
package backend;

import backend.State.Investor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.map;
import static backend.Backend.ok;

/** The stand-in's routes for sign-up extras, registration steps 1 and 2, countries, address, KYC, promoters. */
final class RegistrationRoutes {
    static void register(Backend b) {
        State st = b.state;
        b.on("/assets/new/registration/appUpdateInvestorInfo", q -> {
            Investor i = q.investor();
            if (i == null) return ok(false);
            i.map("personal").putAll(q.body);
            if (i.level == null || i.level.isEmpty()) i.level = "first";
            return ok(true, "response", "updated");
        });
        b.on("/investorDetail/appInvestorDetail", q -> {
            Investor i = q.investor();
            Map<String, Object> m = map("entity_involve", st.seed.get("entity_involve"), "type_of_company", st.seed.get("type_of_company"));
            for (String k : new String[]{"controlling_person_type", "cityList", "addressProofList", "familyStatusList", "occuptionList", "stateList"})
                m.put(k, st.seedList(k));
            if (i != null) m.putAll(map("investor_type_id", i.type, "investorDetail", i.map("address_kyc")));
            return m;
        });
        b.onPrefix("/investorDetail/getPinCodeDetailApi/", q -> {
            Map<String, Object> c = city(st, q.rest("/investorDetail/getPinCodeDetailApi/")[0]);
            return c == null ? map("State", "", "City", "") : map("State", stateName(st, c), "City", c.get("location_name"));
        });
        b.onPrefix("/investorDetail/get_nearest_city/", q -> {
            String state = q.path.substring("/investorDetail/get_nearest_city/".length());
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> c : st.seedList("cityList"))
                if (stateName(st, c).equalsIgnoreCase(state)) ids.add(map("id", c.get("id"), "location_name", c.get("location_name")));
            return map("Data", ids);
        });
        b.on("/api/v2/util/ui/in/indian-city-by-postal-code", q -> {
            Map<String, Object> c = city(st, q.s("pin"));
            return c == null ? map("ResponseMessage", "No Record Found", "Data", new ArrayList<>())
                    : map("ResponseMessage", "OK", "Data", List.of(map("City", c.get("location_name"), "State", stateName(st, c), "Country", "India")));
        });
        b.on("/investorDetail/appCheckExistingPanInfo", q -> {
            String pan = q.s("panNo");
            synchronized (st.investors) {
                for (Investor o : st.investors.values())
                    if (!o.id.equals(q.s("investorId")) && pan.equalsIgnoreCase(LoginRoutes.str(o.data, "pan"))) return ok(true, "msg", "PAN No. already registered");
            }
            return ok(false, "msg", "PAN not registered");
        });
        b.on("/assets/new/investorDetail/appModifyInvestorDetail", q -> {
            Investor i = q.investor();
            if (i == null || q.s("panNo").isEmpty()) return ok(false);
            i.map("address_kyc").putAll(q.body);
            i.data.put("pan", q.s("panNo"));
            if (!"finish".equals(i.level)) i.level = "second";
            return ok(true);
        });
        b.on("/assets/new/investorDetail/appGetCompanyPartners", q -> {
            Investor i = q.investor();
            return i == null ? ok(false) : ok(true, "total_persent", String.valueOf(total(i)), "partners", i.list("partners"));
        });
        b.on("/assets/new/investorDetail/appAddPartnerOnServer", q -> {
            Investor i = q.investor();
            double share = Double.parseDouble(q.s("partnerPercentOfBeneficial"));
            if (i == null || share <= 0 || total(i) + share > 100) return ok(false);
            Map<String, Object> p = map("partner_id", st.newId());
            p.putAll(q.body);
            i.list("partners").add(p);
            return ok(true, "partner_id", p.get("partner_id"));
        });
    }

    static double total(Investor i) {
        double t = 0;
        for (Map<String, Object> p : i.list("partners")) t += Double.parseDouble(String.valueOf(p.get("partnerPercentOfBeneficial")));
        return t;
    }

    static Map<String, Object> city(State st, String pin) {
        for (Map<String, Object> c : st.seedList("cityList")) if (pin.equals(c.get("pincode"))) return c;
        return null;
    }

    static String stateName(State st, Map<String, Object> city) {
        for (Map<String, Object> s : st.seedList("stateList"))
            if (s.get("id").equals(city.get("state_id"))) return ((String) s.get("state_name")).toUpperCase();
        return "";
    }
}
