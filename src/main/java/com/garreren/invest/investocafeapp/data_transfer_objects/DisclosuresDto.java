/*
 * Carries one heading, an AMC name, upfront and first- and second-year trail values, and a name.
 * All are strings, set once by the constructor and returned unchanged.
 */
package com.garreren.invest.investocafeapp.data_transfer_objects;

public class DisclosuresDto {
    public String heading;
    public String AmcName;
    public String upFront;
    public String TrailFirstYear;
    public String TrailSecondYear;
    public String name;

    /**
     * AmcName, TrailFirstYear and TrailSecondYear differ in case from their parameters, so the
     * unqualified assignments reach the fields without this.
     */
    public DisclosuresDto(String heading, String amcName, String upFront, String trailFirstYear, String trailSecondYear, String name) {
        this.heading = heading;
        AmcName = amcName;
        this.upFront = upFront;
        TrailFirstYear = trailFirstYear;
        TrailSecondYear = trailSecondYear;
        this.name = name;
    }

    public String getHeading() {
        return heading;
    }

    public String getAmcName() {
        return AmcName;
    }

    public String getUpFront() {
        return upFront;
    }

    public String getTrailFirstYear() {
        return TrailFirstYear;
    }

    public String getTrailSecondYear() {
        return TrailSecondYear;
    }

    public String getName() {
        return name;
    }
}
