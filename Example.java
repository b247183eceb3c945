/**
 * Prints a ColorSizeBean's stored font size and colour after setting size 9.
 */
public class Example {
	public static void main(String[] args) {
		ColorSizeBean bean = new ColorSizeBean();
		bean.setFontSize(9);
		System.out.println(bean.getFontSize() + " " + bean.getColorHex());
	}
}
