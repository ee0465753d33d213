/**
 * Example of Box: a box from lengths, one from a colour alone and one with a zero length, with
 * their x lengths and the count of boxes made.
 */
public class BoxExample {

	public static void main(String[] args) {
		Box fromLengths = new Box(3, 4, 5, "red");
		Box fromColour = new Box("blue");
		Box withZeroLength = new Box(0, 4, 5, "green");
		System.out.println("x length of the box from lengths: " + fromLengths.getxLength());
		System.out.println("x length of the colour-only box: " + fromColour.getxLength());
		System.out.println("x length of the box with a zero length: " + withZeroLength.getxLength());
		System.out.println("countBoxes: " + Box.countBoxes);
	}
}
