/*
 * Holds either a single image URL, or a heading with a second URL. Each constructor sets only its
 * own fields and leaves the others null.
 */
package com.garreren.invest.investocafeapp.data_transfer_objects;

public class CollabratorImageUrlDto {
    public String img_url;
    public String heading;
    public String amcs_img_url;

    public CollabratorImageUrlDto(String img_url) {
        this.img_url = img_url;
    }

    public CollabratorImageUrlDto(String heading, String amcs_img_url) {
        this.heading = heading;
        this.amcs_img_url = amcs_img_url;
    }

    public String getHeading() {
        return heading;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getAmcs_img_url() {
        return amcs_img_url;
    }
}
