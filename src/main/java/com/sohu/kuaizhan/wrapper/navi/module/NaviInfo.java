/*
 * Navigation answer: a theme color string, an icon flag and the drawer entries.
 */
package com.sohu.kuaizhan.wrapper.navi.module;

import java.util.List;

public class NaviInfo {
    public String themeColor;
    public boolean showIcon;
    public List<MenuItem> menus;
}
