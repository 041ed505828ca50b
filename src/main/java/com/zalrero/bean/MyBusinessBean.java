/*
 * Declares an empty public class: no fields, no methods, only the default constructor.
 */
package com.zalrero.bean;

public class MyBusinessBean {
}
