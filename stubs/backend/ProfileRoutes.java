package backend;

import static backend.Backend.map;
import static backend.Backend.ok;

/** The stand-in's routes for registration step 3 (bank, cheque, nominees) and the investor's profile and its editors, with their forms. */
final class ProfileRoutes {
    static void register(Backend b) {
        State st = b.state;
    }
}
