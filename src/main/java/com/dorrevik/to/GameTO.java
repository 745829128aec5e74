package com.dorrevik.to;

/**
 * One entry of the recommended games list.
 */
public class GameTO extends ResTO {

    public String logo;
    public String gameName;
    public String description;
    public String version;
    public String url;
    public String star;
    public String size;
}
