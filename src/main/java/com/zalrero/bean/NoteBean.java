/*
 * Declares another empty public class whose instances hold no state at all.
 */
package com.zalrero.bean;

public class NoteBean {
}
