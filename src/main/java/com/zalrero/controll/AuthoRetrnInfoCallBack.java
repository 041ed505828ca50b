/*
 * Receives AuthUtil's result: either the profile as JSON text or an error message.
 */
package com.zalrero.controll;

public interface AuthoRetrnInfoCallBack {
    public void userInfo(String info);
    public void errorInfo(String info);
}
