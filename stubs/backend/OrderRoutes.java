package backend;

import static backend.Backend.map;
import static backend.Backend.ok;

/** The stand-in's routes for pending orders (cancel, modify), withdrawals, instant withdrawal, STP, about us, questions, referrals and offers. */
final class OrderRoutes {
    static void register(Backend b) {
        State st = b.state;
    }
}
