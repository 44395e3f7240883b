package standin.server.actions;

import com.google.gson.JsonObject;

import standin.server.Accounts;
import standin.server.ActionRegistry;
import standin.server.ActionSet;
import standin.server.Call;
import standin.server.HttpReply;
import standin.server.Json;

/**
 * The mcgj quote share (route quoteshare: QuotationShareActivity and its poster tab) on the broker
 * host (McgjHttpRequestWithYilu): info/getInfoEdit gives the dealer's quotation "id" with its car.
 * Replies are {code, msg, data}; the dealer is the session named by the "token" field. Table
 * "mcgjOffers" (id, uid, mid, price in 万, isParallelImportS) holds the quotations; the car comes
 * from "models", "series" and "modelSpecs" (mode).
 */
public class McgjQuoteShareActions implements ActionSet {

    @Override
    public void register(ActionRegistry registry) {
        registry.onPath(McgjCalcActions.HOST, McgjCalcActions.BASE + "info/getInfoEdit", this::infoEdit);
    }

    private HttpReply infoEdit(Call call) {
        JsonObject session = Accounts.session(call.store, call.str("token"));
        JsonObject user = session == null || !Accounts.isComplete(session) ? null
                : Accounts.userByUid(call.store, Json.str(session, "uid"));
        if (user == null) {
            return HttpReply.json(Json.of("code", 401, "msg", "登录已失效，请重新登录"));
        }
        JsonObject offer = call.store.first("mcgjOffers", "id", call.str("id"));
        if (offer == null || !Json.str(offer, "uid").equals(Json.str(user, "uid"))) {
            return HttpReply.json(Json.of("code", 500, "msg", "报价不存在"));
        }
        JsonObject model = call.store.first("models", "mid", Json.str(offer, "mid"));
        JsonObject series = model == null ? null : call.store.first("series", "psid", Json.str(model, "psid"));
        if (series == null) {
            return HttpReply.json(Json.of("code", 500, "msg", "车型不存在"));
        }
        JsonObject spec = call.store.first("modelSpecs", "mid", Json.str(model, "mid"));
        JsonObject data = Json.of("pbid", Json.integer(series, "pbid", 0), "psid", Json.integer(series, "psid", 0),
                "mid", Json.integer(model, "mid", 0), "mname", Json.str(series, "name") + " " + Json.str(model, "name"),
                "price", SellCar.money(SellCar.decimal(Json.str(offer, "price"))),
                "mode", spec == null ? 1 : Json.integer(spec, "mode", 1),
                "isParallelImportS", Json.integer(offer, "isParallelImportS", 0),
                "toSharePage", call.url("/" + McgjCalcActions.HOST + "/h5/quoteShare?id=" + Json.str(offer, "id")));
        return HttpReply.json(Json.of("code", 200, "msg", "", "data", data));
    }
}
