/* Part of the stand-in server (see StandIn): the web shell's base URL (com.obraria): check-update, weather, login, register, cart. */
package server;

final class WebRoutes {

    private WebRoutes() {
    }

    static void register() {
    }
}
