/*
 * Declares an empty public Config class with no fields or methods.
 */
package com.mellerel.captionandquotes.Activity;

public class Config {}
