/* Part of the stand-in server (see StandIn): the wallet's account paths (com.seltalio: register, login, account, logout, security code, system detail, head). */
package server;

final class WalletRoutes {

    private WalletRoutes() {
    }

    static void register() {
    }
}
