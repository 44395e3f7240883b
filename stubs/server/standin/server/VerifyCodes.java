package standin.server;

import com.google.gson.JsonObject;

/**
 * SMS / voice verification codes. Each send stores a new 4-digit code for (phone, purpose),
 * replacing the previous one; a check accepts only that code, within 10 minutes and 5 tries.
 * Nothing is really sent: the code is printed to the console and can be read through
 * {@link StandInServer#lastCode(String)} or GET /_standin/sms?phone=...
 * Table "verifyCodes": phone, purpose, code, time, tries.
 */
public final class VerifyCodes {

    public static final long VALID_MILLIS = 10 * 60 * 1000L;
    public static final int MAX_TRIES = 5;
    /** The app's code input (view.VerifyCodeInputView) takes 4 digits. */
    public static final int LENGTH = 4;

    private VerifyCodes() {
    }

    public static String issue(Store store, String phone, String purpose, boolean voice) {
        synchronized (store) {
            delete(store, phone, purpose);
            String code = Accounts.randomDigits(LENGTH);
            store.insert("verifyCodes", Json.of("phone", phone, "purpose", purpose, "code", code,
                    "time", System.currentTimeMillis(), "tries", 0, "voice", voice), null);
            Accounts.addRisk(store, phone);
            System.out.println("[stand-in] " + (voice ? "voice call" : "SMS") + " to " + phone + " (" + purpose + "): " + code);
            return code;
        }
    }

    /**
     * Checks a code; returns null when it is right, otherwise the message for the user. A right
     * code is used up when consume is set.
     */
    public static String check(Store store, String phone, String purpose, String code, boolean consume) {
        synchronized (store) {
            JsonObject row = find(store, phone, purpose);
            if (row == null) {
                return "请先获取验证码";
            }
            if (System.currentTimeMillis() - (long) Json.number(row, "time", 0) > VALID_MILLIS) {
                delete(store, phone, purpose);
                return "验证码已过期，请重新获取";
            }
            if (!Json.str(row, "code").equals(code)) {
                int tries = Json.integer(row, "tries", 0) + 1;
                row.addProperty("tries", tries);
                Accounts.addRisk(store, phone);
                if (tries >= MAX_TRIES) {
                    delete(store, phone, purpose);
                    return "验证码错误次数过多，请重新获取";
                }
                return "验证码错误，请重新输入";
            }
            if (consume) {
                delete(store, phone, purpose);
            }
            Accounts.clearRisk(store, phone);
            return null;
        }
    }

    /** The newest code sent to a phone (to any phone when null), for any purpose (null when none). */
    public static String last(Store store, String phone) {
        synchronized (store) {
            JsonObject newest = null;
            for (JsonObject row : phone == null ? store.rows("verifyCodes") : store.where("verifyCodes", "phone", phone)) {
                if (newest == null || Json.number(row, "time", 0) >= Json.number(newest, "time", 0)) {
                    newest = row;
                }
            }
            return newest == null ? null : Json.str(newest, "code");
        }
    }

    private static JsonObject find(Store store, String phone, String purpose) {
        for (JsonObject row : store.where("verifyCodes", "phone", phone)) {
            if (purpose.equals(Json.str(row, "purpose"))) {
                return row;
            }
        }
        return null;
    }

    private static void delete(Store store, String phone, String purpose) {
        JsonObject row = find(store, phone, purpose);
        if (row != null) {
            store.rows("verifyCodes").remove(row);
        }
    }
}
