/*
 * Record of a found video's name plus its page title and URL.
 */
package com.galvivo.module.web;

public class PageInfo {
    public String name;
    public String pageTitle;
    public String pageUrl;
}
