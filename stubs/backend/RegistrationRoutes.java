package backend;

import static backend.Backend.map;
import static backend.Backend.ok;

/** The stand-in's routes for sign-up extras, registration steps 1 and 2, countries, address, KYC, promoters. */
final class RegistrationRoutes {
    static void register(Backend b) {
        State st = b.state;
    }
}
