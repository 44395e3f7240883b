package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * The corporate (company) bank account (OpenAccountActivity and its pickers, OpenAccountCheckActivity,
 * OpenAccountSuccessActivity). Banks that take corporate accounts are table "pubBanks" (bankId,
 * bankName, abbr, iconUrl, isDeep); their branches are "pubBranches" (id, bankId, name, code = the
 * line number, province and city), and a bank's provinces and cities are those its branches lie in.
 * A user's corporate account is the row of "pubCards" with the user's uid: status 0 while the small
 * check amount waits to be confirmed, 1 once opened. The check amount is the stand-in's own figure
 * (no money moves): it is kept on the row as "checkAmount", and five wrong answers drop the card.
 * The form's first page (my/getAddPubCardPage) is answered by CompanyAuthActions.
 */
public class OpenAccountActions implements ActionSet {

    private static final int MAX_TRIES = 5;

    @Override
    public void register(ActionRegistry registry) {
        registry.on("my", "GetSupportPubBankList", this::banks);
        registry.on("my", "GetProvincesList", this::provinces);
        registry.on("my", "GetCityListByProvinceId", this::cities);
        registry.on("my", "SearchSubBankListByCityId", this::branches);
        registry.on("my", "AddPubBankCard", this::add);
        registry.on("my", "GetCheckPubCardPage", this::checkPage);
        registry.on("my", "CheckPubBankCard", this::check);
        registry.on("my", "GetPubCardInfoPage", this::info);
        registry.on("my", "CheckChangePubBankCard", this::checkChange);
    }

    private JsonObject banks(Call call) {
        call.requireUser();
        JsonArray l = new JsonArray();
        for (JsonObject bank : call.store.rows("pubBanks")) {
            l.add(Json.of("bankId", Json.str(bank, "bankId"), "bankName", Json.str(bank, "bankName"),
                    "abbr", Json.str(bank, "abbr"), "iconUrl", call.url(Json.str(bank, "iconUrl"))));
        }
        return Replies.ok(l);
    }

    /** The bank's provinces grouped under their letters, letters in order. */
    private JsonObject provinces(Call call) {
        call.requireUser();
        Map<String, Map<String, JsonObject>> byLetter = new TreeMap<>();
        for (JsonObject b : call.store.where("pubBranches", "bankId", call.str("bank_id"))) {
            Map<String, JsonObject> group = byLetter.computeIfAbsent(Json.str(b, "letter"), k -> new LinkedHashMap<>());
            group.putIfAbsent(Json.str(b, "provinceId"), Json.of("id", Json.str(b, "provinceId"),
                    "name", Json.str(b, "provinceName"), "letter", Json.str(b, "letter")));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Map<String, JsonObject>> e : byLetter.entrySet()) {
            JsonArray rows = new JsonArray();
            for (JsonObject p : e.getValue().values()) {
                rows.add(p);
            }
            list.add(Json.of("letter", e.getKey(), "list", rows));
        }
        return Replies.ok(Json.of("list", list));
    }

    private JsonObject cities(Call call) {
        call.requireUser();
        Map<String, JsonObject> cities = new LinkedHashMap<>();
        for (JsonObject b : call.store.where("pubBranches", "bankId", call.str("bank_id"))) {
            if (Json.str(b, "provinceId").equals(call.str("province_id"))) {
                cities.putIfAbsent(Json.str(b, "cityId"), Json.of("id", Json.str(b, "cityId"), "name", Json.str(b, "cityName")));
            }
        }
        JsonArray l = new JsonArray();
        for (JsonObject c : cities.values()) {
            l.add(c);
        }
        return Replies.ok(l);
    }

    /** The bank's branches in the city whose name holds the words typed (all of them for none). */
    private JsonObject branches(Call call) {
        call.requireUser();
        String key = call.str("name").trim();
        JsonArray l = new JsonArray();
        for (JsonObject b : call.store.where("pubBranches", "bankId", call.str("bank_id"))) {
            if (Json.str(b, "cityId").equals(call.str("city_id")) && Json.str(b, "name").contains(key)) {
                l.add(Json.of("id", Json.str(b, "id"), "name", Json.str(b, "name"), "code", Json.str(b, "code"),
                        "province_name", Json.str(b, "provinceName"), "city_name", Json.str(b, "cityName")));
            }
        }
        return Replies.ok(l);
    }

    private JsonObject add(Call call) {
        JsonObject user = call.requireUser();
        String uid = Json.str(user, "uid");
        String card = call.str("bank_card").replace(" ", "");
        if (!card.matches("[0-9]{8,30}")) {
            return Replies.fail("对公账号格式不正确，请核对后重新输入");
        }
        JsonObject bank = call.store.first("pubBanks", "abbr", call.str("bank_code"));
        JsonObject branch = call.store.first("pubBranches", "code", call.str("bank_line_no"));
        if (bank == null || branch == null || !Json.str(bank, "bankId").equals(Json.str(branch, "bankId"))) {
            return Replies.fail("请重新选择开户银行和支行");
        }
        if (call.str("owner_name").trim().length() == 0) {
            return Replies.fail("户名不能为空");
        }
        call.store.delete("pubCards", "uid", uid);
        JsonObject row = call.store.insert("pubCards", Json.of("uid", uid, "bankId", Json.str(bank, "bankId"),
                "userName", call.str("owner_name").trim(), "bankCard", card, "bankBranchName", Json.str(branch, "name"),
                "bankLineNo", Json.str(branch, "code"), "picPath", call.str("pic_path"), "status", 0, "tries", 0), "id");
        // the amount the bank would send to the account; 0.01 to 0.99 yuan, taken from the account number
        long cents = 1 + Math.floorMod(Long.parseLong(card.substring(Math.max(0, card.length() - 9))) * 37, 99);
        row.addProperty("checkAmount", BigDecimal.valueOf(cents, 2).toPlainString());
        return Replies.ok("提交成功");
    }

    private JsonObject pending(Call call, JsonObject user) {
        JsonObject card = call.store.first("pubCards", "uid", Json.str(user, "uid"));
        if (card == null || Json.integer(card, "status", 0) != 0) {
            throw Replies.stop(Replies.fail("请先提交对公账户资料"));
        }
        return card;
    }

    private JsonObject checkPage(Call call) {
        JsonObject card = pending(call, call.requireUser());
        return Replies.ok(Json.of("tip_pic", call.url("/img/openaccount/tip.png"),
                "list", Json.of("userName", Json.str(card, "userName"), "bankCard", Json.str(card, "bankCard"),
                        "bankBranchName", Json.str(card, "bankBranchName"))));
    }

    private JsonObject check(Call call) {
        JsonObject user = call.requireUser();
        JsonObject card = pending(call, user);
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.str("amount").trim());
        } catch (NumberFormatException e) {
            return Replies.fail("请输入正确的金额");
        }
        if (amount.compareTo(new BigDecimal(Json.str(card, "checkAmount"))) == 0) {
            card.addProperty("status", 1);
            return Replies.ok(Json.of("success", "1", "error_num", "", "error_msg", ""));
        }
        int tries = Json.integer(card, "tries", 0) + 1;
        card.addProperty("tries", tries);
        if (tries >= MAX_TRIES) {
            call.store.delete("pubCards", "uid", Json.str(user, "uid"));
            return Replies.ok(Json.of("success", "0", "error_num", String.valueOf(tries),
                    "error_msg", "打款金额已输错" + MAX_TRIES + "次，请重新提交对公账户资料"));
        }
        return Replies.ok(Json.of("success", "0", "error_num", String.valueOf(tries),
                "error_msg", "打款金额不正确，您还可以输入" + (MAX_TRIES - tries) + "次"));
    }

    private JsonObject opened(Call call, JsonObject user) {
        JsonObject card = call.store.first("pubCards", "uid", Json.str(user, "uid"));
        if (card == null || Json.integer(card, "status", 0) != 1) {
            throw Replies.stop(Replies.fail("尚未开通对公账户"));
        }
        return card;
    }

    private JsonObject info(Call call) {
        JsonObject card = opened(call, call.requireUser());
        JsonObject bank = call.store.first("pubBanks", "bankId", Json.str(card, "bankId"));
        return Replies.ok(Json.of("isShowChangePubCard", "1",
                "list", Json.of("id", Json.str(card, "id"), "isDeep", Json.str(bank, "isDeep"),
                        "iconUrl", call.url(Json.str(bank, "iconUrl")), "bankName", Json.str(bank, "bankName"),
                        "bankCard", Json.str(card, "bankCard"), "userName", Json.str(card, "userName"),
                        "bankBranchName", Json.str(card, "bankBranchName"))));
    }

    private JsonObject checkChange(Call call) {
        JsonObject card = opened(call, call.requireUser());
        if (!Json.str(card, "id").equals(call.str("bank_id"))) {
            return Replies.ok(Json.of("success", "0", "error_msg", "该对公账户已变更，请刷新后重试"));
        }
        return Replies.ok(Json.of("success", "1", "error_msg", ""));
    }
}
