/*
 * Holds a fixed message string plus a mutable court number that stays 0 until setCourt is called.
 */
package com.zalrero.utils;

public class MessageOrderMeetDetail {
    public static MessageOrderMeetDetail getInstance(String message) {
        return new MessageOrderMeetDetail(message);
    }

    public final String message;
    public int court;

    public void setCourt(int i) {
        court = i;
    }

    public MessageOrderMeetDetail(String message) {
        this.message = message;
    }
}
