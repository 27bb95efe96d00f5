package com.dorvovik.wallpageproject.third.qqshare;

/**
 * The QQ user info (get_user_info) reply; the login only checks that it parses.
 */
public class TencentBean {
}
