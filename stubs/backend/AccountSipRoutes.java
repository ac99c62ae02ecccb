package backend;

import static backend.Backend.map;
import static backend.Backend.ok;

/** The stand-in's routes for account statements, capital gains, and the investor's SIPs. */
final class AccountSipRoutes {
    static void register(Backend b) {
        State st = b.state;
    }
}
