/* Part of the stand-in server (see StandIn): the native app's account paths (login, register, passwords, user data, settings). */
package server;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register() {
    }
}
