/*
 * Process-wide singleton holding the userId, sign and cip request header values as public mutable
 * fields. getInstance creates it lazily under a class lock, and toString writes all three out for
 * logging.
 */
package com.ralbevia.base;

public class HttpHeader {

  public String userId = "";
  public String sign = "";
  public String cip = "";
  private static HttpHeader httpHeader;

  private HttpHeader() {
  }

  public static HttpHeader getInstance() {
    synchronized (HttpHeader.class) {
      if (null == httpHeader) {
        httpHeader = new HttpHeader();
      }
    }
    return httpHeader;
  }

  @Override
  public String toString() {
    return "HttpHeader" + ":{" + "userId:" + userId + "; sign:" + sign + "; cip:" + cip + ";}";
  }
}
