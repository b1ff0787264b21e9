/* Part of the stand-in server (see StandIn): the native app's trips, documents, passengers, contacts, addresses and invoices paths. */
package server;

final class TripRoutes {

    private TripRoutes() {
    }

    static void register() {
    }
}
