/*
 * One drawer entry, parsed from the navigation answer; the drawer click handler sets selected.
 */
package com.sohu.kuaizhan.wrapper.navi.module;

public class MenuItem {
    public String title;
    public String icon;
    public String url;
    public boolean selected;
}
