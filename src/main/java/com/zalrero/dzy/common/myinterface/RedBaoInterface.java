/*
 * Callback that gives a listener the position of a clicked layout.
 */
package com.zalrero.dzy.common.myinterface;

public interface RedBaoInterface {
    void clickLayout(int position);
}
