package com.evsabex.meetanswer;

public final class Manifest {
  public static final class permission {
    /**
     * Prefixed with the app package name so it does not clash with other apps.
     */
    public static final String JPUSH_MESSAGE = "com.evsabex.meetanswer.permission.JPUSH_MESSAGE";
  }
}
