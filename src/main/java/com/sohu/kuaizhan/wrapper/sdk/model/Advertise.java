/*
 * Advertisement answer; its url is a page address to open.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

public class Advertise {
    public String url;
}
