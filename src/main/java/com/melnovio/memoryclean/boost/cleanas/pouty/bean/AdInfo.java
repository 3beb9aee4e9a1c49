/*
 * Plain fields with no checks or defaults; any field the parser leaves unset stays null, so
 * readers must handle missing text, images or urls.
 */
package com.melnovio.memoryclean.boost.cleanas.pouty.bean;

/**
 * An ad from the app's own ad server (AdConfigLoader parses it, the AppLovin holders show it).
 */
public class AdInfo {
    public String adName;
    public String adId;
    public String title;
    public String description;
    public String buttonText;
    public String smallImageUrl;
    public String bigImageUrl;
    public String clickUrl;
    public String trackingUrl;
    public String packageName;
    public String downloadUrl;
}
