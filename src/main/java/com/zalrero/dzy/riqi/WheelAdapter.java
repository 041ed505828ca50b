package com.zalrero.dzy.riqi;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {

    /**
     * 获取文本
     */
    String getItem(int index);

    /**
     * Gets the maximum length of the wheel items.
     */
    int getMaximumLength();

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
}
