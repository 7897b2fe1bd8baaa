package com.qualemex.shared.links;

/**
 * A product to link to: its package name in the app store and its web page.
 */
public final class LinkInfo {
    final String packageName;
    final String webAddress;

    public LinkInfo(String packageName, String webAddress) {
        this.packageName = packageName;
        this.webAddress = webAddress;
    }
}
