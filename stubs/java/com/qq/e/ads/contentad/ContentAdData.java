package com.qq.e.ads.contentad;

/** Stand-in for GDT's ContentAdData: one item of a content feed. */
public interface ContentAdData {
}
