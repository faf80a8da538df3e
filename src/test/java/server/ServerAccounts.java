package server;

import com.google.gson.JsonObject;

/**
 * Test-only access to the local server's accounts: the SMS code it sent (also printed to its log)
 * and the one way a user becomes paid, which the server itself never does.
 */
public final class ServerAccounts {
    private ServerAccounts() {
    }

    public static String lastSmsCode(LocalServer server, String phone) {
        return server.store().lastCode(phone);
    }

    /** Marks the user paid: VIP for {@code days} (0 = lifetime) and their open orders paid. */
    public static void markPaid(LocalServer server, String phone, int days) {
        Store store = server.store();
        synchronized (store) {
            Store.User u = store.usersByPhone.get(phone);
            u.vip = true;
            u.lifetime = days <= 0;
            u.vipEnd = u.lifetime ? 0L : System.currentTimeMillis() / 1000 + days * 86400L;
            for (JsonObject o : store.payOrders.values()) {
                if (o.get("user_id").getAsInt() == u.id) {
                    o.addProperty("pay_status", 2);
                }
            }
        }
    }
}
