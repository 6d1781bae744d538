/*
 * Loading-screen answer that LoadingUtils saves back as JSON text.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

public class LoadingInfo {
    public String image;
}
