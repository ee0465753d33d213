/*
 * Stand-in for the serial scale, a device. socat makes a pseudo-terminal pair with one end at the
 * port name the bean opens; this program holds the other end and answers every poll it receives,
 * whatever its bytes, with the next frame from its command line followed by CR LF, repeating the
 * last frame. Usage: Scale PORT FRAME...
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Scale {

	public static void main(String[] args) throws Exception {
		String end = args[0] + ".scale";
		Process socat = pseudoTerminalPair(args[0], end);
		Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
		try (RandomAccessFile line = new RandomAccessFile(end, "rw")) {
			byte[] poll = new byte[100];
			for (int next = 1; line.read(poll) > 0; next = Math.min(next + 1, args.length - 1)) {
				System.out.println("Poll received, answering " + args[next]);
				line.write((args[next] + "\r\n").getBytes());
			}
		}
	}

	/** Starts socat with a pseudo-terminal pair whose ends are linked at the two paths. */
	public static Process pseudoTerminalPair(String port, String end) throws Exception {
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + end)
				.inheritIO().start();
		while (!new File(port).exists() || !new File(end).exists()) {
			if (!socat.isAlive()) {
				throw new IOException("socat ended with " + socat.exitValue());
			}
			Thread.sleep(50);
		}
		return socat;
	}
}
