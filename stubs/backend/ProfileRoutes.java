package backend;

import backend.State.Investor;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.LoginRoutes.str;

/**
 * The stand-in's routes for registration step 3 (bank, IFSC lookup, uploads, nominees) and the investor's profile
 * and its editors. Change forms are PDFs made from what was changed, served under /assets/uploads/<folder>/.
 * Address and KYC are read from and written to what steps 1 and 2 keep (data "personal", "address_kyc").
 * Nominees: list "nominees" {nominee_details_id, name, relation_with_investor, date_of_birth, guardian_name,
 * guardian_relation, address, percentage (integer text), status "1"}. Uploads: data "documents" kind → URL.
 */
final class ProfileRoutes {
    static final String ADDRESS_FORMS = "/assets/uploads/changeAddressForm/", BANK_FORMS = "/assets/uploads/changeBankForm/",
            NOMINEE_FORMS = "/assets/uploads/changeNomineeForm/", FILES = "/assets/uploads/files/";
    /** Upload path → document kind, the reply key of its URL, and (for the cheque) the sign-in's data key. */
    static final String[][] UPLOADS = {{"appUploadCancelChequeImage", "cancel_cheque", "cancelChequeUrl"},
            {"appUploadPan", "pan", "panUrl"}, {"appUploadAadharCard", "aadhar_card", "aadharCardUrl"},
            {"appUploadAddressProof", "address_proof", "addressProofUrl"}, {"appUploadInvestorPDF", "investor_form", "investorFormUrl"}};

    static void register(Backend b) {
        State st = b.state;
        Map<String, Backend.Reply> files = new ConcurrentHashMap<>();
        for (String dir : new String[]{ADDRESS_FORMS, BANK_FORMS, NOMINEE_FORMS, FILES})
            b.onPrefix(dir, q -> files.containsKey(q.path) ? files.get(q.path) : Backend.Reply.html(404, "<html><body>Not found</body></html>"));

        b.on("/preferences/appGetCurrentLoggedInUserInfo", q -> {
            Investor i = q.investor();
            Map<String, Object> m = map("bankAccountTypeList", st.seedList("bankAccountTypeList"), "bankMasterList", st.seedList("bankMasterList"),
                    "cityList", st.seedList("cityList"), "stateList", st.seedList("stateList"));
            if (i == null) return m;
            Map<String, Object> c = i.map("contact"), a = address(st, i);
            m.put("totalNomineeCount", String.valueOf(i.list("nominees").size()));
            m.put("investorDetails", map("currentEmailId", i.email, "currentContactName", i.name));
            m.put("contactDetails", map("phone", i.phone, "overseas_no", orFalse(c, "overseas_no"),
                    "residence_phone", orFalse(c, "residence_phone"), "office_phone", orFalse(c, "office_phone")));
            m.put("addressDetails", a);
            if (i.data.containsKey("bank")) m.put("bankDetails", i.map("bank"));
            m.put("nominee_data", i.list("nominees"));
            return m;
        });
        b.on("/myProfile/appMyProfileView", q -> {
            Investor i = q.investor();
            if (i == null) return map("nomineeData", "false");
            Map<String, Object> p = i.map("personal"), k = i.map("address_kyc"), a = address(st, i), m = map(
                    "investorDetails", map("name", i.name, "date_of_birth", str(p, "dob"),
                            "investor_type", name(st, "investorTypeList", "investor_type_id", i.type, "investor_type"),
                            "nationality", name(st, "allNationalities", "nationality_id", str(p, "nationality"), "nationality")),
                    "kycDetails", map("pan", str(i.data, "pan"), "father_spouse_name", str(k, "name"),
                            "occupation", name(st, "occuptionList", "occupation_id", str(k, "occupation"), "occupation"),
                            "gender", str(p, "gender"), "investor_family_status_id", str(k, "status"),
                            "politically_exposed", str(k, "politicallyExposed"), "related_politically_exposed", str(k, "relatedPoliticallyExposed")));
            if (i.data.containsKey("bank")) {
                Map<String, Object> bank = map("bank_details_id", i.id, "name", i.name, "account_holder_name", "", "investor_id", i.id, "atom_code", "");
                bank.putAll(i.map("bank"));
                bank.put("account_holder_name", bank.get("account_name"));
                m.put("bankData", bank);
            }
            m.put("nomineeData", i.list("nominees"));
            a.putAll(map("country_name", "India", "phone", i.phone, "overseas_no", str(i.map("contact"), "overseas_no"),
                    "address_proof", name(st, "addressProofList", "investor_address_proof_id", str(k, "address_proof"), "address_proof")));
            m.put("address_of_correspondance", a);
            return m;
        });
        b.on("/preferences/appUpdateCurrentUserInfo", q -> {
            Investor i = q.investor(), other = st.byEmail(q.s("email"));
            if (i == null || !i.password.equals(q.s("password"))) return ok(false, "msg", "Invalid Password");
            if (q.s("name").trim().isEmpty() || !q.s("email").contains("@")) return ok(false, "msg", "Invalid Name or Email Id");
            if (other != null && other != i) return ok(false, "msg", "Email Id Already Registered");
            i.name = q.s("name").trim();
            i.email = q.s("email").trim();
            return ok(true, "msg", "Information Updated");
        });
        b.on("/preferences/appUpdateCurrentUserLoginIdPassword", q -> {
            Investor i = q.investor();
            if (i == null || !i.password.equals(q.s("currentPassword"))) return ok(false, "msg", "Current Password is wrong");
            if (q.s("newPassword").isEmpty()) return ok(false, "msg", "Enter New Password");
            i.password = q.s("newPassword");
            return ok(true, "msg", "Password Updated");
        });
        b.on("/preferences/appUpdateContactInfo", q -> {
            Investor i = q.investor();
            if (i == null || !q.s("phone").matches("[0-9]{10}")) return ok(false, "msg", "Invalid Mobile No");
            i.phone = q.s("phone");
            for (String key : new String[]{"overseas_no", "residence_phone", "office_phone"}) i.map("contact").put(key, q.s(key).trim());
            return ok(true, "msg", "Information Updated");
        });
        b.on("/preferences/appInsertCommunicationAddress", q -> {
            Investor i = q.investor();
            String pin = q.s("new_pincode"), city = q.s("new_city_name"), state = q.s("new_state_name");
            if (i == null || q.s("new_communication_address").trim().isEmpty() || !pin.matches("[0-9]{6}") || city.isEmpty())
                return ok(false, "msg", "Invalid Address");
            i.map("address_kyc").putAll(map("address", q.s("new_communication_address"), "address2", q.s("new_communication_address2"),
                    "pincode", pin, "city", q.s("new_city"), "original_city", city, "state", q.s("new_state")));
            String name = pdf(st, files, ADDRESS_FORMS, "address_" + i.id, "Change of Address Request", List.of(
                    "Investor: " + i.name + " (" + i.id + ")", "New address: " + q.s("new_communication_address"),
                    q.s("new_communication_address2"), city + ", " + state + " - " + pin, "Requested on " + now()));
            return ok(true, "msg", "Address change request saved", "pdf_name", name);
        });
        b.on("/preferences/appUpdateBankDetails", q -> {
            Investor i = q.investor();
            Map<String, Object> bk = row(st, "bankMasterList", "bank_master_id", q.s("bank_master_id"));
            if (i == null || q.s("account_name").trim().isEmpty() || !q.s("account_number").matches("[0-9]{6,20}")
                    || !q.s("ifsc_code").matches("[A-Z]{4}[A-Z0-9]{7}") || bk == null) return ok(false, "msg", "Invalid Bank Details");
            Map<String, Object> bank = map("account_type_id", q.s("account_type_id"),
                    "account_type", name(st, "bankAccountTypeList", "account_type_id", q.s("account_type_id"), "account_type"));
            for (String key : new String[]{"account_name", "account_number", "ifsc_code", "bank_master_id", "branch_name", "branch_state", "branch_city"})
                bank.put(key, q.s(key).trim());
            bank.put("bank_name", bk.get("bank_name"));
            i.data.put("bank", bank);
            if (total(i) == 100 && !str(i.data, "cancel_cheque_url").isEmpty()) i.level = "finish";
            List<String> lines = List.of("Investor: " + i.name + " (" + i.id + ")", "Account holder: " + bank.get("account_name"),
                    "Account no: " + bank.get("account_number") + " (" + bank.get("account_type") + ")",
                    "Bank: " + bank.get("bank_name") + ", " + bank.get("branch_name") + ", " + bank.get("branch_city"),
                    "IFSC: " + bank.get("ifsc_code"), "Requested on " + now());
            return ok(true, "msg", "Bank details updated",
                    "pdf_name", pdf(st, files, BANK_FORMS, "bank_" + i.id, "Change of Bank Account Request", lines),
                    "mandate_pdfUrl", pdf(st, files, BANK_FORMS, "mandate_" + i.id, "Debit Mandate Form", lines));
        });
        b.on("/AddBankAndNominiDatail/appGetDetailsByIfscCode", q -> {
            String ifsc = q.s("ifscCode");
            Map<String, Object> bk = ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") ? row(st, "bankMasterList", "ifsc_prefix", ifsc.substring(0, 4)) : null;
            if (bk == null) return ok(false, "msg", "Invalid IFSC Code");
            List<Map<String, Object>> cities = st.seedList("cityList");
            Map<String, Object> c = cities.get((int) (Long.parseLong(ifsc.substring(5), 36) % (cities.size() - 1)));
            return ok(true, "bankMasterId", bk.get("bank_master_id"), "bankBranchName", c.get("location_name") + " Main Branch",
                    "bankCityName", c.get("location_name"), "bankStateName", name(st, "stateList", "id", (String) c.get("state_id"), "state_name"));
        });
        for (String[] u : UPLOADS) b.on("/AddBankAndNominiDatail/" + u[0], q -> {
            Map<String, byte[]> parts = parts(q);
            Investor i = st.investor(text(parts, "investorId"));
            if (i == null || !parts.containsKey("file") || parts.get("file").length == 0) return ok(false, "msg", "Upload failed");
            String pdf = u[1].equals("investor_form") ? "pdf" : "jpg", path = FILES + u[1] + "_" + i.id + "_" + st.newId() + "." + pdf;
            files.put(path, new Backend.Reply(pdf.equals("pdf") ? "application/pdf" : "image/jpeg", parts.get("file")));
            i.map("documents").put(u[1], b.url() + path);
            if (u[1].equals("cancel_cheque")) i.data.put("cancel_cheque_url", b.url() + path);
            return ok(true, u[2], b.url() + path);
        });
        b.on("/dashboard/appAddUploadImage", q -> {
            Map<String, byte[]> parts = parts(q);
            String id = q.headers.getFirst("investorId");
            Investor i = st.investor(id != null ? id : text(parts, "investorId"));
            if (i == null || !parts.containsKey("myfile0") || parts.get("myfile0").length == 0) return ok(false);
            String path = FILES + "profile_" + i.id + "_" + st.newId() + ".png";
            files.put(path, new Backend.Reply("image/png", parts.get("myfile0")));
            i.data.put("profile_pic_url", b.url() + path);
            return ok(true);
        });

        b.on("/AddBankAndNominiDatail/appAddNomineeDatails", q -> {
            Investor i = q.investor();
            String err = i == null ? "Unknown investor" : check(i, null, q.s("percentage"), q.s("nomineeName"), q.s("dob"));
            if (err != null) return ok(false, "errorMsg", err);
            Map<String, Object> n = nominee(st, i, null, q.s("nomineeName"), q.s("relation"), q.s("dob"), q.s("percentage"),
                    q.s("guardianName"), "", q.s("nomineeAddress"));
            return ok(true, "nomineeId", n.get("nominee_details_id"));
        });
        Backend.Route save = q -> {
            Investor i = q.investor();
            Map<String, Object> old = null;
            if (i != null) for (Map<String, Object> n : i.list("nominees")) if (n.get("nominee_details_id").equals(q.s("nomineeId"))) old = n;
            boolean edit = q.path.endsWith("appUpdateNomineeDetails");
            String err = i == null || (edit && old == null) ? "Nominee not found"
                    : check(i, old, q.s("nomineePercentage"), q.s("nomineeName"), q.s("nomineeDOB"));
            if (err != null) return ok(false, "msg", err, "errorMsg", err);
            Map<String, Object> n = nominee(st, i, old, q.s("nomineeName"), q.s("nomineeRelation"), q.s("nomineeDOB"),
                    q.s("nomineePercentage"), q.s("nomineeGuardian"), q.s("nomineeGuardianRelation"), q.s("nomineeAddress"));
            return ok(true, "msg", edit ? "Nominee Updated" : "Nominee Added", "pdf_name", nomineeForm(st, files, i, n, edit ? "Changed" : "Added"));
        };
        b.on("/preferences/appUpdateNomineeDetails", save);
        b.on("/preferences/appInsertNomineeDetails", save);
        b.on("/preferences/appDeleteNomineeDetails", q -> {
            Investor i = q.investor();
            Map<String, Object> gone = null;
            if (i != null) for (Map<String, Object> n : i.list("nominees")) if (n.get("nominee_details_id").equals(q.s("nomineeId"))) gone = n;
            if (gone == null) return ok(false, "msg", "Nominee not found");
            i.list("nominees").remove(gone);
            return ok(true, "msg", "Nominee Deleted Successfully", "pdf_name", nomineeForm(st, files, i, gone, "Deleted"), "mandate_pdfUrl", "");
        });
    }

    /** Why a nominee (new, or replacing old) can't be saved, or null: name, date, a whole share above 0, at most 3, 100 in all. */
    static String check(Investor i, Map<String, Object> old, String percentage, String name, String dob) {
        if (name.trim().isEmpty() || dob.trim().isEmpty()) return "Enter Nominee Name and Date of Birth";
        if (!percentage.matches("[0-9]{1,3}") || Integer.parseInt(percentage) <= 0) return "Percentage should be more then 0";
        if (old == null && i.list("nominees").size() >= 3) return "Unable to add More than 3 Nominee";
        int rest = total(i) - (old == null ? 0 : Integer.parseInt((String) old.get("percentage")));
        return rest + Integer.parseInt(percentage) > 100 ? "Percentage should be less than or equal to 100%" : null;
    }

    static Map<String, Object> nominee(State st, Investor i, Map<String, Object> n, String name, String relation, String dob,
                                       String percentage, String guardian, String guardianRelation, String address) {
        if (n == null) i.list("nominees").add(n = map("nominee_details_id", st.newId(), "investor_id", i.id, "status", "1",
                "signedNominee_url", "", "nomineeAddress_url", ""));
        n.putAll(map("name", name.trim(), "relation_with_investor", relation.trim(), "date_of_birth", dob.trim(), "percentage", percentage,
                "guardian_name", guardian, "guardian_relation", guardianRelation, "address", address.isEmpty() ? "    " : address, "ts", now()));
        return n;
    }

    static String nomineeForm(State st, Map<String, Backend.Reply> files, Investor i, Map<String, Object> n, String what) {
        List<String> lines = new ArrayList<>(List.of("Investor: " + i.name + " (" + i.id + ")", "Nominee " + what + ": " + n.get("name")
                + ", " + n.get("relation_with_investor") + ", born " + n.get("date_of_birth") + ", " + n.get("percentage") + "%", "Nominees now:"));
        for (Map<String, Object> o : i.list("nominees")) lines.add("  " + o.get("name") + " (" + o.get("relation_with_investor") + ") " + o.get("percentage") + "%");
        lines.add("Requested on " + now());
        return pdf(st, files, NOMINEE_FORMS, "nominee_" + i.id, "Change of Nominee Request", lines);
    }

    static int total(Investor i) {
        int t = 0;
        for (Map<String, Object> n : i.list("nominees")) t += Integer.parseInt(String.valueOf(n.get("percentage")));
        return t;
    }

    /** The correspondence address from what step 2 (or the address editor) keeps, with the city and state names. */
    static Map<String, Object> address(State st, Investor i) {
        Map<String, Object> k = i.map("address_kyc");
        String city = name(st, "cityList", "id", str(k, "city"), "location_name");
        return map("pincode", str(k, "pincode"), "address", str(k, "address"), "address_2", str(k, "address2"),
                "location_name", city.isEmpty() ? str(k, "original_city") : city, "state_name", name(st, "stateList", "id", str(k, "state"), "state_name"));
    }

    static String pdf(State st, Map<String, Backend.Reply> files, String dir, String prefix, String title, List<String> lines) {
        String name = prefix + "_" + st.newId() + ".pdf";
        files.put(dir + name, new Backend.Reply("application/pdf", Pdf.of(title, lines)));
        return name;
    }

    static Map<String, Object> row(State st, String list, String key, String value) {
        for (Map<String, Object> r : st.seedList(list)) if (value.equals(r.get(key))) return r;
        return null;
    }

    static String name(State st, String list, String key, String value, String nameKey) {
        Map<String, Object> r = row(st, list, key, value);
        return r == null ? "" : (String) r.get(nameKey);
    }

    static String orFalse(Map<String, Object> m, String k) { return str(m, k).isEmpty() ? "false" : str(m, k); }

    static String now() { return LocalDateTime.now().withNano(0).toString().replace('T', ' '); }

    static String text(Map<String, byte[]> parts, String name) {
        return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8).trim() : "";
    }

    /** The parts of a multipart/form-data body, by name. */
    static Map<String, byte[]> parts(Backend.Request q) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(q.headers.getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        String body = new String(q.raw, StandardCharsets.ISO_8859_1), sep = "--" + type.substring(at + 9).replace("\"", "").split(";")[0];
        for (String part : body.split(java.util.regex.Pattern.quote(sep))) {
            int end = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
            if (end < 0 || n < 0 || n > end) continue;
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(part.substring(n + 6, part.indexOf('"', n + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
