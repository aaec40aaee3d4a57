/*
 * Declares an empty class with no members.
 */
package com.calvevan.zbcs.impl;

public class LjhJavascriptInterface {

}
