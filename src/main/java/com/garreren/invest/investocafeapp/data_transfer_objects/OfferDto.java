/*
 * Carries one offer: id, image, title, subtitle, description, status and redeem points. All are
 * strings, set once by the constructor in that order and returned unchanged by the getters.
 */
package com.garreren.invest.investocafeapp.data_transfer_objects;

public class OfferDto {

    public String offers_id;
    public String offers_img;
    public String offers_title;
    public String offers_subtitle;
    public String offer_description;
    public String offer_status;
    /**
     * Redeem points are kept as text, so comparing or summing them needs parsing first. As
     * strings, "250" sorts before "50" because '2' comes before '5'.
     */
    public String reedemPoint;

    public OfferDto(String offers_id, String offers_img, String offers_title, String offers_subtitle, String offer_description, String offer_status, String reedemPoint) {
        this.offers_id = offers_id;
        this.offers_img = offers_img;
        this.offers_title = offers_title;
        this.offers_subtitle = offers_subtitle;
        this.offer_description = offer_description;
        this.offer_status = offer_status;
        this.reedemPoint = reedemPoint;
    }

    public String getOffers_id() {
        return offers_id;
    }

    public String getOffers_img() {
        return offers_img;
    }

    public String getOffers_title() {
        return offers_title;
    }

    public String getOffers_subtitle() {
        return offers_subtitle;
    }

    public String getOffer_description() {
        return offer_description;
    }

    public String getOffer_status() {
        return offer_status;
    }

    public String getReedemPoint() {
        return reedemPoint;
    }
}
