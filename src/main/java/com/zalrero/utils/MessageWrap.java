package com.zalrero.utils;

/**
 * EventBus event from the venue / order-meet screens to their fragments: a search keyword,
 * "nodata", "" or "变形金刚" (scroll to top).
 */
public class MessageWrap {

    public final String message;

    public MessageWrap(String message) {
        this.message = message;
    }
}
