/*
 * Keeps a font size that the setter clamps to 1–7, and derives from it a hex color that runs from
 * blue toward red as the size grows.
 */
import java.io.Serializable;

/**
 * ColorSizeBean class stores Color and font size information
 *
 */
public class ColorSizeBean implements Serializable {
	private int size = 0;

	public int getFontSize () { return size; }
	public void setFontSize (int isize) 
    { 
    	if (isize < 1)
    	{
    		size = 1;
    	}
    	else if (isize > 7)
    	{
    		size = 7;
    	}
    	else
    	{
    		size = isize;
    	}
    }
    
	public String getColorHex () 
	{
		// Size 3 gives r 93 and b 162, formatted as #5d00a2.
		int r = 31*size;
		int g = 0;
		int b = 255 - 31*size;
		return String.format("#%02x%02x%02x", r, g, b);
	}

}
