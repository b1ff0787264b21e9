/* Part of the stand-in server (see StandIn): the native app's points mall, booking, order, catering, retail and VIP paths. */
package server;

final class MallRoutes {

    private MallRoutes() {
    }

    static void register() {
    }
}
