/*
 * User answer; the test reads its id after a token login.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

public class UserInfo {
    public String id;
}
