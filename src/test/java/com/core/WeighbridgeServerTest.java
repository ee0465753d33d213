/*
 * Tests the weighbridge socket client in two ways: through WeightReader's properties, set and read
 * as the form does, and through the static getWeightAndAlibi methods of WeightReader and
 * TestSocketConnection. Each test that needs a server calls serverAnswering, which binds a
 * loopback port and serves one connection on a background thread. That thread records what the
 * client sent in request, and the byte it reads after its reply in afterReply. The tests wait on
 * both for up to five seconds. A refused connection must give null or EXCN, and so must a reply
 * with too few fields.
 */
package com.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import oracle.forms.properties.ID;

/** The form's and TestSocketConnection's reads of a weighbridge server that this test plays. */
class WeighbridgeServerTest {

	/**
	 * Completed by the server thread and read by the test thread; JUnit makes a new instance, and
	 * so a new pair, for each test method.
	 */
	private final CompletableFuture<String> request = new CompletableFuture<String>();
	private final CompletableFuture<Integer> afterReply = new CompletableFuture<Integer>();

	/**
	 * Serves one connection on loopback: keeps the request up to ETX, sends the reply and leaves
	 * the connection open until the client closes it.
	 */
	private int serverAnswering(String reply) throws IOException {
		// Port 0 takes a free port, with a backlog of one. The socket is bound here, before the
		// thread starts, so the returned port already accepts connections.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			try (ServerSocket listening = server; Socket client = listening.accept()) {
				InputStream in = client.getInputStream();
				StringBuilder received = new StringBuilder();
				// Reads byte by byte until ETX (3) or end of stream. The ETX check comes before
				// the read, so the ETX itself is appended and kept in request.
				for (int data = 0; data != 3 && (data = in.read()) != -1;) {
					received.append((char) data);
				}
				request.complete(received.toString());
				client.getOutputStream().write(reply.getBytes());
				// Waits for the client's next byte; -1 means the client closed the connection
				// after reading the reply.
				afterReply.complete(in.read());
			} catch (IOException e) {
				// Makes request.get fail at once instead of timing out; afterReply is left
				// incomplete.
				request.completeExceptionally(e);
			}
		});
		// A daemon thread still blocked in accept or read does not keep the JVM running.
		thread.setDaemon(true);
		thread.start();
		return server.getLocalPort();
	}

	private static WeightReader formOfWeighbridge(int port) {
		WeightReader bean = new WeightReader();
		// registerProperty returns the same ID for a name each time, so the bean can match these
		// IDs against its own.
		bean.setProperty(ID.registerProperty("SET_WEIGHBRIDGE_SERVER_IP"), "127.0.0.1");
		bean.setProperty(ID.registerProperty("SET_WEIGHBRIDGE_SERVER_PORT"), String.valueOf(port));
		bean.setProperty(ID.registerProperty("SET_WEIGHBRIDGE_NAME"), "WB1");
		return bean;
	}

	private static Object read(WeightReader bean, String property) {
		return bean.getProperty(ID.registerProperty(property));
	}

	@Test
	void formReadsWeightAndAlibiFromTheServer() throws Exception {
		// The reply fields are type, name, weight and alibi, separated by ';' and ended by ETX.
		WeightReader bean = formOfWeighbridge(serverAnswering("T;WB1;12340;77\003"));

		assertEquals("12340", read(bean, "GET_WEIGHT"));
		assertEquals("77", read(bean, "GET_ALIBI"));
		assertEquals("\002T;WB1\003", request.get(5, TimeUnit.SECONDS));
		assertEquals(-1, afterReply.get(5, TimeUnit.SECONDS), "the form closes the connection");
	}

	@Test
	void testSocketConnectionSplitsTheReplyThatEtxEnds() throws Exception {
		// The bytes after ETX are left out of the result, as the four-element assertion shows.
		String[] reply = TestSocketConnection.getWeightAndAlibi("127.0.0.1", serverAnswering("T;WB4;12340;77\003late"), "WB4");

		assertArrayEquals(new String[] { "T", "WB4", "12340", "77" }, reply);
		assertEquals("\002T;WB4\003", request.get(5, TimeUnit.SECONDS));
	}

	@Test
	void refusedConnectionGivesNullAndExcn() throws Exception {
		// Binding and then closing a socket leaves a port with nothing listening, so a connection
		// to it is refused.
		int closedPort;
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = server.getLocalPort();
		}
		WeightReader bean = formOfWeighbridge(closedPort);

		assertNull(WeightReader.getWeightAndAlibi("127.0.0.1", closedPort, "WB1"));
		assertNull(TestSocketConnection.getWeightAndAlibi("127.0.0.1", closedPort, "WB1"));
		assertEquals("EXCN", read(bean, "GET_WEIGHT"));
		assertEquals("EXCN", read(bean, "GET_ALIBI"));
	}

	@Test
	void replyOfFewerThanFourFieldsGivesExcn() throws Exception {
		// Only three fields, with no alibi field.
		WeightReader bean = formOfWeighbridge(serverAnswering("T;WB1;12340\003"));

		assertEquals("EXCN", read(bean, "GET_WEIGHT"));
		assertEquals("EXCN", read(bean, "GET_ALIBI"));
	}
}
