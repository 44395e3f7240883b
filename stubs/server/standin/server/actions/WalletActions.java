package standin.server.actions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.Json;
import standin.server.Replies;

/**
 * The wallet's own screens (Me tab → 我的钱包, MyMoneyActivity): the bill (MyMoneyListActivity)
 * and topping up (MyMoneyRechargeActivity and the screens it opens).
 * <ul>
 * <li>my/myMoneyList (page): l.l the user's rows of "moneyRecords" (t, id, oid, title, money,
 * pdate, remark), newest first, 10 a page; l.page the next page, 1 after the last.</li>
 * <li>my/myRecharge: the accounts a transfer goes to (config "recharge").</li>
 * <li>my/myRechargeAdd (money, img: the transfer's receipt): the transfer, stored as waiting for
 * review (table "recharges"); the stand-in reviews none, so nothing reaches the balance.
 * my/myRechargeList: the user's transfers.</li>
 * <li>my/myRechargePayApp and myRechargePayWx (price): topping up by Alipay or WeChat Pay, which
 * the stand-in does not sell: the balance stays as it is.</li>
 * </ul>
 */
public class WalletActions implements ActionSet {

    private static final int PAGE_SIZE = 10;

    @Override
    public void register(ActionRegistry registry) {
        registry.on("my", "myMoneyList", this::bill);
        registry.on("my", "myRecharge", call -> {
            call.requireUser();
            return Replies.ok(Json.obj(call.store.object("config"), "recharge"));
        });
        registry.on("my", "myRechargeAdd", this::transfer);
        registry.on("my", "myRechargeList", this::transfers);
        registry.on("my", "myRechargePayApp", call -> notSold(call, "支付宝充值暂不可用，余额未充值"));
        registry.on("my", "myRechargePayWx", call -> notSold(call, "微信充值暂不可用，余额未充值"));
    }

    private static List<JsonObject> newestFirst(Call call, String table) {
        List<JsonObject> rows = new ArrayList<>(call.store.where(table, "uid", Json.str(call.requireUser(), "uid")));
        rows.sort((a, b) -> Json.str(b, "pdate").compareTo(Json.str(a, "pdate")));
        return rows;
    }

    private JsonObject bill(Call call) {
        List<JsonObject> rows = newestFirst(call, "moneyRecords");
        int page = Math.max(1, call.integer("page", 1));
        JsonArray l = new JsonArray();
        for (JsonObject r : Cars.page(rows, page, PAGE_SIZE)) {
            l.add(Json.of("t", Json.str(r, "t"), "id", Json.str(r, "id"), "oid", Json.str(r, "oid"),
                    "code", Json.str(r, "code"), "title", Json.str(r, "title"), "money", Json.str(r, "money"),
                    "pdate", Json.str(r, "pdate"), "remark", Json.str(r, "remark")));
        }
        return Replies.ok(Json.of("l", l, "page", page * PAGE_SIZE < rows.size() ? page + 1 : 1));
    }

    private JsonObject transfer(Call call) {
        JsonObject user = call.requireUser();
        double money;
        try {
            money = Double.parseDouble(call.str("money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return Replies.fail("请输入汇款金额");
        }
        if (call.str("img").length() == 0) {
            return Replies.fail("请上传汇款凭证");
        }
        call.store.insert("recharges", Json.of("uid", Json.str(user, "uid"), "money", PublishActions.money(money),
                "img", call.str("img"), "status", "审核中", "pdate", PublishActions.now()), "id");
        JsonObject reply = Replies.ok("");
        reply.addProperty("c", "提交成功，审核通过后到账");
        return reply;
    }

    private JsonObject transfers(Call call) {
        JsonArray l = new JsonArray();
        for (JsonObject r : newestFirst(call, "recharges")) {
            String img = call.url(Json.str(r, "img"));
            l.add(Json.of("money", Json.str(r, "money"), "pdate", Json.str(r, "pdate"), "name", "银行转账",
                    "statuscolor", "1", "status", Json.str(r, "status"), "img", img, "img2", img));
        }
        return Replies.ok(l);
    }

    private JsonObject notSold(Call call, String message) {
        call.requireUser();
        return Replies.fail(message);
    }
}
