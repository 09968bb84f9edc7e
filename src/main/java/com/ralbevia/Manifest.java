/*
 * Holds the app's custom permission name for JPush message delivery as a constant.
 */
package com.ralbevia;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ralbevia.permission.JPUSH_MESSAGE";
  }
}
