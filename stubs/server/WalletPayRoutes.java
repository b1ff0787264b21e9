/* Part of the stand-in server (see StandIn): the wallet's pay code, scan, receive, red packet and transfer paths. */
package server;

final class WalletPayRoutes {

    private WalletPayRoutes() {
    }

    static void register() {
    }
}
