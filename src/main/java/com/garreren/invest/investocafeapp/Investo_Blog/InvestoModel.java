/*
 * Holds one blog post as the adapter shows it: the ID, title, slug, image URLs, date, author and
 * counts, all as Strings, plus the raw JSON array of tags. Values are stored exactly as given,
 * with no parsing or checks, and every field has a getter and a setter.
 */
package com.garreren.invest.investocafeapp.Investo_Blog;

import org.json.JSONArray;

public class InvestoModel {
    private String blog_id;
    private String title;
    /**
     * slug is what every share action in InvestoBlogAdapter sends, either as plain text or inside
     * a share URL; featured_img and author_img go to Picasso as image sources.
     */
    private String slug, featured_img, publish_date, author_img,
            author_name, view_counter, comment_count;

    /**
     * Kept as unparsed JSON; InvestoBlogAdapter reads each element's tag_name string when it
     * builds tag buttons, so the elements need to be objects.
     */
    private JSONArray tagname;

    /**
     * Nine of the parameters are Strings in a row, so a swapped pair at the call site still
     * compiles and silently puts values in the wrong fields.
     */
    public InvestoModel(String blog_id, String title, String slug,
                        String featured_img, String publish_date, String author_img, String author_name,
                        String view_counter, String comment_count, JSONArray tagname) {
        this.blog_id = blog_id;
        this.title = title;
        this.slug = slug;
        this.featured_img = featured_img;
        this.publish_date = publish_date;
        this.author_img = author_img;
        this.author_name = author_name;
        this.view_counter = view_counter;
        this.comment_count = comment_count;
        this.tagname = tagname;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getFeatured_img() {
        return featured_img;
    }

    public void setFeatured_img(String featured_img) {
        this.featured_img = featured_img;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public void setAuthor_img(String author_img) {
        this.author_img = author_img;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getView_counter() {
        return view_counter;
    }

    public void setView_counter(String view_counter) {
        this.view_counter = view_counter;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public JSONArray getTagname() {
        return tagname;
    }

    /**
     * Replacing the array does not update a row that is already bound; the adapter reads it only
     * when it next binds that position.
     */
    public void setTagname(JSONArray tagname) {
        this.tagname = tagname;
    }
}
