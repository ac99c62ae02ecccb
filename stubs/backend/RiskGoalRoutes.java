package backend;

import static backend.Backend.map;
import static backend.Backend.ok;

/** The stand-in's routes for the risk-profile questionnaire and chart, and the goal calculators and saved goals. */
final class RiskGoalRoutes {
    static void register(Backend b) {
        State st = b.state;
    }
}
