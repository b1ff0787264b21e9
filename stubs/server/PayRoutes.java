/* Part of the stand-in server (see StandIn): the web shell's payment paths (do-pay-order, do-order-paid, notify). */
package server;

final class PayRoutes {

    private PayRoutes() {
    }

    static void register() {
    }
}
