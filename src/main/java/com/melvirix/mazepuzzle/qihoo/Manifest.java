/*
 * Permission name constants, one custom C2D_MESSAGE permission and one android.permission name,
 * available to code as strings.
 */
package com.melvirix.mazepuzzle.qihoo;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.example.mazepuzzle.qihoo.permission.C2D_MESSAGE";
    public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
  }
}
