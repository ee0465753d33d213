/*
 * Drives WeightReader through setProperty and getProperty, as the form does, against a scale on a
 * pseudo-terminal pair that socat links at PORT and PORT.scale. A daemon thread, started once for
 * the class, holds the scale end. It records the bytes of each poll and answers with a frame from
 * the frames deque. Each test first sets the frames through scaleAnswers, which also clears the
 * recorded polls, and then builds a bean with form. The tests check the weight, alibi and motion
 * values, and the codes MOTN, LTMN, GTMX, STLN, EXCN and ERROR.
 */
package com.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.forms.properties.ID;
import standin.Scale;

/** WeightReader driven as the form drives it, reading a scale that this test plays on a socat pty. */
class WeightReaderSerialTest {

	/**
	 * Path of the bean's end of the pty pair; the scale's end is this path plus ".scale".
	 */
	private static final String PORT = System.getProperty("java.io.tmpdir") + "/ttyWeightReaderTest";
	/**
	 * Holds every byte the scale has received since the last scaleAnswers, and is also the lock
	 * that guards frames.
	 */
	private static final ByteArrayOutputStream polls = new ByteArrayOutputStream();
	private static Deque<String> frames;
	private static Process socat;
	/**
	 * Written by the scale thread at each poll and read by the test thread, hence volatile.
	 */
	private static volatile SecurityManager securityManagerAtPoll;

	@BeforeAll
	static void startScale() throws Exception {
		// Names the pty path to the RXTX library as a serial port it may open.
		System.setProperty("gnu.io.rxtx.SerialPorts", PORT);
		socat = Scale.pseudoTerminalPair(PORT, PORT + ".scale");
		RandomAccessFile line = new RandomAccessFile(PORT + ".scale", "rw");
		Thread scale = new Thread(() -> {
			byte[] poll = new byte[100];
			try {
				// Each read of up to 100 bytes counts as one poll and gets one frame, whatever its
				// bytes. A read of 0 or less, or an IOException, ends the loop.
				for (int read; (read = line.read(poll)) > 0;) {
					synchronized (polls) {
						polls.write(poll, 0, read);
						securityManagerAtPoll = System.getSecurityManager();
						// Takes a frame off while more than one remains, then only peeks, so the
						// last frame repeats for every later poll.
						line.write(((frames.size() > 1 ? frames.poll() : frames.peek()) + "\r\n").getBytes());
					}
				}
			} catch (IOException e) {
				System.out.println("Scale line closed: " + e);
			}
		});
		scale.setDaemon(true);
		scale.start();
	}

	@AfterAll
	static void stopScale() {
		// Ends socat, and with it the pty pair the scale thread reads.
		socat.destroy();
	}

	/** The scale answers each poll with the next frame, repeating the last. */
	private static void scaleAnswers(String... answers) {
		synchronized (polls) {
			// Both are replaced under the lock, so a poll being answered sees the old frames or
			// the new ones, and polls counts only this test's polls.
			frames = new ArrayDeque<String>(List.of(answers));
			polls.reset();
		}
	}

	private static byte[] pollsReceived() {
		synchronized (polls) {
			return polls.toByteArray();
		}
	}

	/** A new bean with the form's usual settings, then the given NAME=VALUE settings. */
	private static WeightReader form(String... settings) {
		WeightReader bean = new WeightReader();
		// For the frame "ST,GS,+00012.5kg": start 0 length 2 gives the motion code ST, start 3
		// length 2 gives the alibi GS, and start 6 length 8 gives the weight +00012.5. The poll is
		// the bytes 2, 84 and 3.
		String[] usual = { "SET_COMPORT=" + PORT, "SET_BAUDRATE=9600", "SET_DATABITS=8", "SET_STOPBITS=1",
				"SET_PARITY=NONE", "SET_POLLVALUE=2,84,3", "SET_WEIGHT_START=6", "SET_WEIGHT_LENGTH=8",
				"SET_ALIBI_START=3", "SET_ALIBI_LENGTH=2", "SET_MOTION_START=0", "SET_MOTION_LENGTH=2",
				"SET_MOTION_CODE=ST", "SET_MIN_WEIGHT=false", "SET_MAX_WEIGHT=false", "SET_MAX_RETRIES=0" };
		// The test's own settings are applied after the usual ones, so one that names the same
		// property is set last.
		for (String[] group : new String[][] { usual, settings }) {
			for (String setting : group) {
				// A limit of 2 keeps an empty value, as in "SET_WEIGHT_START=", and keeps any
				// later '=' in the value.
				String[] pair = setting.split("=", 2);
				bean.setProperty(ID.registerProperty(pair[0]), pair[1]);
			}
		}
		return bean;
	}

	private static Object read(WeightReader bean, String property) {
		return bean.getProperty(ID.registerProperty(property));
	}

	@Test
	void stableFrameGivesWeightAlibiAndMotionStable() {
		scaleAnswers("ST,GS,+00012.5kg");
		WeightReader bean = form();

		assertEquals("+00012.5", read(bean, "GET_WEIGHT"));
		assertEquals("GS", read(bean, "GET_ALIBI"));
		assertEquals(true, read(bean, "GET_MOTION_STABLE"));
		// A single poll: STX, 'T', ETX.
		assertArrayEquals(new byte[] { 2, 'T', 3 }, pollsReceived());
	}

	@Test
	void motionCodeThatDoesNotMatchIsRetriedThenReportedAsMotnAndTheNextReadRetriesAgain() {
		scaleAnswers("US,GS,+00012.5kg", "US,GS,+00012.5kg", "US,GS,+00012.5kg", "ST,GS,+00012.5kg");
		WeightReader bean = form("SET_MAX_RETRIES=0");

		assertEquals("MOTN", read(bean, "GET_WEIGHT"));
		assertEquals("MOTN", read(bean, "GET_ALIBI"));
		assertEquals(false, read(bean, "GET_MOTION_STABLE"));
		assertEquals(6, pollsReceived().length, "one poll and one retry");
		assertNotNull(securityManagerAtPoll, "permission checks stay on while the retry reads");
		// Two of the four frames remain, US then ST. This read's poll gets US and its retry gets
		// ST, which then repeats.
		assertEquals("+00012.5", read(bean, "GET_WEIGHT"));
	}

	@Test
	void minimumAndMaximumRejectAWeightEqualToThem() {
		scaleAnswers("ST,GS,+00012.5kg");

		// Both beans read the same frame, whose weight +00012.5 equals the 12.5 limit.
		assertEquals("LTMN", read(form("SET_MAX_RETRIES=-1", "SET_MIN_WEIGHT=12.5"), "GET_WEIGHT"));
		assertEquals("GTMX", read(form("SET_MAX_RETRIES=-1", "SET_MAX_WEIGHT=12.5"), "GET_WEIGHT"));
	}

	@Test
	void emptyWeightRangeGivesStlnAndFalseFromTheFormCountsAsEmpty() {
		// A motion code of "false" is taken as empty, which turns the motion check off.
		scaleAnswers("US,GS,+00012.5kg");
		WeightReader bean = form("SET_MAX_RETRIES=-1", "SET_MOTION_CODE=false", "SET_WEIGHT_START=",
				"SET_WEIGHT_LENGTH=");

		assertEquals("STLN", read(bean, "GET_WEIGHT"));
		assertEquals("STLN", read(bean, "GET_ALIBI"));
	}

	@Test
	void portThatDoesNotExistGivesExcnAndAReplyNamingRxtxGivesError() {
		// No file exists at this path, so the port cannot be opened.
		WeightReader bean = form("SET_MAX_RETRIES=-1", "SET_COMPORT=/dev/ttyNoSuchScale");

		assertEquals("EXCN", read(bean, "GET_WEIGHT"));
		assertEquals("EXCN", read(bean, "GET_ALIBI"));
		// A frame reading "RXTX" turns into ERROR rather than a weight.
		scaleAnswers("RXTX");
		assertEquals("ERROR", read(form("SET_MAX_RETRIES=-1"), "GET_WEIGHT"));
	}
}
