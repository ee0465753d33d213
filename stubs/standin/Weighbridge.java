/*
 * Stand-in for the weighbridge server, a server that reads the weighbridges (devices). It listens
 * on the port given and answers each request STX "T;" name ETX with "T;" name ";" weight ";" alibi
 * ETX: the weight from its command line and an alibi number that rises by one with each request.
 * It serves one connection after another until stopped. Usage: Weighbridge PORT WEIGHT
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class Weighbridge {

	public static void main(String[] args) throws IOException {
		try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]))) {
			for (int alibi = 1;; alibi++) {
				try (Socket client = server.accept()) {
					InputStream in = client.getInputStream();
					StringBuilder request = new StringBuilder();
					for (int data; (data = in.read()) != 3 && data != -1;) {
						request.append((char) data);
					}
					// The name follows STX and "T;".
					String name = request.substring(3);
					System.out.println("Request for " + name + ", answering alibi " + alibi);
					client.getOutputStream().write(("T;" + name + ";" + args[1] + ";" + alibi + (char) 3).getBytes());
				}
			}
		}
	}
}
