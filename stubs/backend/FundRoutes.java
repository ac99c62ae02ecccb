package backend;

import static backend.Backend.map;
import static backend.Backend.ok;

/** The stand-in's routes for the fund tabs and the investment flow: funds by type, FATCA, purchases, payment page. */
final class FundRoutes {
    static void register(Backend b) {
        State st = b.state;
    }
}
