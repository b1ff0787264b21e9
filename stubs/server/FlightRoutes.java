/* Part of the stand-in server (see StandIn): the native app's flight, board, airport, map and news paths. */
package server;

final class FlightRoutes {

    private FlightRoutes() {
    }

    static void register() {
    }
}
