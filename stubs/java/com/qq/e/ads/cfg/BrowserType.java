package com.qq.e.ads.cfg;

/** Stand-in for GDT's BrowserType. */
public enum BrowserType {
    Default, Inner, Sys
}
