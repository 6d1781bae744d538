/*
 * Share configuration answer, requested per site and platform name.
 */
package com.sohu.kuaizhan.wrapper.share;

public class ShareConfig {
    public String appId;
}
