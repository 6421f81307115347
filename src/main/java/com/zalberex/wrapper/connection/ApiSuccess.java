/*
 * Status-code strings that AsyncTasks matches against result[0], plus the callback that receives a
 * successful response body as text.
 */
package com.zalberex.wrapper.connection;

public interface ApiSuccess {
    String Error_Network_Client = "512";
    String Error_Network_Server = "511";
    String Error_Server = "500";
    String Error_Version = "409";
    String Error_Unauthorized = "401";
    String Error_Client = "400";

    String Redirect = "302";

    String OK_Content = "200";
    String OK_NoContent = "204";

    void successful(String info);
}
