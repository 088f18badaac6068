package com.cc.promote.model;

/**
 * One promoted app, read from the promotion JSON (keys package, market_url, app_name, app_des,
 * app_icon, action, app_cover). iconPath and coverPath are local file paths.
 */
public class PromoteApp {
    public String packageName;
    public String marketUrl;
    public String appName;
    public String appDesc;
    public String iconPath;
    public String action;
    public String coverPath;
}
