/*
 * Share answer holding the title the server gives for a site.
 */
package com.sohu.kuaizhan.wrapper.share;

public class ShareInfo {
    public String title;
}
