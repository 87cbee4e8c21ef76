/*
 * Plain holder for a spread entry's title, picture and URL strings.
 */
package com.vr9.cv62.tvl.bean;

public class SpreadConfig {

    public String spread_title;
    public String spread_pic;
    public String spread_url;
}
