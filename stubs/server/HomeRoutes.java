/* Part of the stand-in server (see StandIn): the native app's home screen paths (flow, weather, ads, rules, messages). */
package server;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register() {
    }
}
