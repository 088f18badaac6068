// Stand-in for the Altamob SDK: one native ad's details.
package com.mobi.sdk;

public class AD {
    private String app_info_id;
    private String title;
    private String desc;
    private String icon_url;
    private String cover_url;
    private String category;
    private String favors;
    private String package_name;
    private float rating;

    public String getApp_info_id() {
        return app_info_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getCategory() {
        return category;
    }

    public String getFavors() {
        return favors;
    }

    public String getPackage_name() {
        return package_name;
    }

    public float getRating() {
        return rating;
    }
}
