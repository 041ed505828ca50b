/*
 * Declares an empty class with no fields, methods or explicit supertype.
 */
package com.zalrero.dzy.common;

public class MyApplication {

}
