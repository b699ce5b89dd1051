package com.qq.e.ads.contentad;

/** Stand-in for GDT's ContentData: an item of a content feed that is not an ad. */
public interface ContentData extends ContentAdData {
}
