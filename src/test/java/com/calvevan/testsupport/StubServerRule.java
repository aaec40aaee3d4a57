package com.calvevan.testsupport;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * Starts the stand-in server (stubs/server) once per JVM (per class loader), gives each test the
 * seed state afresh, and points the JVM's HTTP proxy at it, so the app's own URLs reach it.
 * Use: {@code @Rule public StubServerRule server = new StubServerRule();}
 */
public class StubServerRule extends ExternalResource {
	private StubServer server;

	@Override
	protected void before() throws Throwable {
		server = StubServer.get();
		server.reset();
		server.useAsProxy();
	}

	public StubServer server() {
		return server;
	}
}
