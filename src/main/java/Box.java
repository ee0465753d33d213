/**
 * Holds a box's three edge lengths and color, and counts every constructed box in a static counter
 * shared by all instances; the color-only constructor delegates with each edge set to 10.
 */
public class Box {
	 private int xLength;
	 private int yLength;
	 private int zLength;
	 private String color;
	 
	 public void setxLength(int xLength) {
		 if(xLength <= 0){
			 System.out.println("Error");
		 }
		this.xLength = xLength;
	 }
	 
	 int getxLength() {
		return xLength;
	 }
	 
	 Box(int x, int y, int z, String color){
		 // Raised before anything else, so each constructor call adds one, including calls that
		 // arrive through the color-only constructor.
		 countBoxes++;
		 setxLength(x);
		 yLength = y;
		 zLength = z;
		 for(int length : new int[]{y, z}){
			 if(length <= 0){
				 System.out.println("Error");
			 }
		 }
		 this.color = color;
	 }
	 
	 Box(String color){
		 this(10,10,10, color);
	 }
	 
	 boolean validateLength(int length){
		 return true;
	 }
	 
	 /**
	  * Shared by all instances; each box made raises it by one.
	  */
	 static int countBoxes = 0;
}
