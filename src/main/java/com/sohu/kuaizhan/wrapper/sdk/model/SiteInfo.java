/*
 * Site answer that KZWebActivity hands to the application for title and home page.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

public class SiteInfo {
    public String siteUrl;
    public String privateSiteUrl;
    public String logo;
    public String siteName;
}
