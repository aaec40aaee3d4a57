/*
 * Stand-in for Umeng share RequestType: the kind of service UMServiceFactory hands out.
 */
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
