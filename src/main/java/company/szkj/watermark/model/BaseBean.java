/*
 * Serializable base bean with no fields of its own; its constructor only runs a short state loop
 * and then returns.
 */
package company.szkj.watermark.model;

import company.szkj.watermark.common.TextCodec;
import company.szkj.watermark.ui.videoparse.core.StringDecoder;

import java.io.Serializable;

public class BaseBean implements Serializable {

	public BaseBean() {
    	int seed = StringDecoder.seed();
    	
    	int state = 1616;
    	
    	while (true) {
			// From 1616 the XOR gives 49; a negative seed breaks to 1678, which gives 239 and
			// returns, while any other seed moves to 1709, giving 204.
			int next = state ^ 0x661;
			switch (next) {
				case 14 :
					break;
	
				case 49 :
					if (seed < 0) {
						break;
					}
					state = 1709;
					continue;
	
				case 204 :
					// parseFloat throws NumberFormatException if the decoded text is not a number,
					// which would abort construction.
					float float1 = Float.parseFloat(TextCodec.decode("eMcMv9yC"));
					System.out.println(float1);
	
				case 239 :
					return;
	
				default :
					state = next;
					continue;
			}
			state = 1678;
		}
    }
}
