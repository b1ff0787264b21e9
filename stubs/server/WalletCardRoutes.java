/* Part of the stand-in server (see StandIn): the wallet's pocket, history, recharge, withdraw, bank card and pay password paths. */
package server;

final class WalletCardRoutes {

    private WalletCardRoutes() {
    }

    static void register() {
    }
}
