/*
 * Declares one method, onBackPressed, taking no arguments and returning a boolean.
 */
package com.mellerel.captionandquotes;

public interface IOnBackPressed {
    boolean onBackPressed();
}
