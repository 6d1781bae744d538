package com.sohu.kuaizhan.wrapper.sdk.model;

/**
 * Update answer: VersionUtils compares versionCode with the app's own and opens downloadUrl.
 */
public class Version {
    public int versionCode;
    public String description;
    public String downloadUrl;
}
