/*
 * Activity that inflates its content view and sets up a header with a background colour, a back
 * button and a title. Ids for the layout, colour and title string are computed at run time with
 * XOR. The content setup, the file-selection callback and the constructor each run the same XOR
 * state loop, each with its own seed source and decoder. The loop ends in return, so it has to
 * stay after the setup calls in addViewIntoContent.
 */
package company.szkj.watermark.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.vellatec.platform.view.ViewInject;

import company.szkj.watermark.HexXorStringDecoder;
import company.szkj.watermark.R;
import company.szkj.watermark.base.ABaseActivity;
import company.szkj.watermark.dialog.StringDecoder;
import company.szkj.watermark.ui.center.CenterStringDecoder;
import company.szkj.watermark.ui.videoframe.StringDecryptor;

public class TeachSpeakActivity extends ABaseActivity {
    /**
     * Filled in through the ViewInject annotation from the layout's tvExpContent id.
     */
    @ViewInject(R.id.tvExpContent)
    private TextView tvExpContent;
    @ViewInject(R.id.ivExpImage)
    private ImageView ivExpImage;

    @Override
    public void addViewIntoContent() {
        // Each id is a literal XORed with a key, so the layout, colour and string resources are
        // fixed only when this runs.
        final int layoutId = 2137151216 ^ 0x6e56c9, colorId = 2138622412 ^ 0x7ec8f8, titleId = 2140787522 ^ 0x88d36c;
        addView(layoutId);
        initHeaderView();
        // Reads the resources field from the base activity; getColor throws if the computed id
        // names no colour.
        setTitleBg(resources.getColor(colorId));
        enableBack();
        setTitle(resources.getString(titleId));

        // Runs after the header is set up, because every path through the loop ends in return.
        int seed = CenterStringDecoder.key();
    	
    	int state = 1616;
    	
    	while (true) {
			int next = state ^ 0x661;
			switch (next) {
				case 14 :
					break;
	
				case 49 :
					// A positive key skips straight to return; zero or below first parses and
					// prints an int.
					if (seed > 0) {
						break;
					}
					state = 1709;
					continue;
	
				case 204 :
					int integer1 = Integer.parseInt(StringDecoder.decode("ILJsdHC2gv2QRc"));
					System.out.println(integer1);
	
				case 239 :
					return;
	
				default :
					state = next;
					continue;
			}
			state = 1678;
		}
    }

    @Override
    public void onFileSelected(int which, String path) {
        // Seeded from XorStringCodec in this package, so it needs no import.
        int seed = XorStringCodec.getMagic();
    	
    	int state = 1616;
    	
    	while (true) {
			int next = state ^ 0x661;
			switch (next) {
				case 14 :
					break;
	
				case 49 :
					// With a magic value of 0 or more the loop reaches 204 and parses a long; a
					// negative value returns.
					if (seed < 0) {
						break;
					}
					state = 1709;
					continue;
	
				case 204 :
					long long1 = Long.parseLong(StringDecryptor.decodeString("0b2tV3"));
					System.out.println(long1);
	
				case 239 :
					return;
	
				default :
					state = next;
					continue;
			}
			state = 1678;
		}
    }

    public TeachSpeakActivity() {
    	// Seeded by StringDecryptor.computeKey(); a negative key returns without parsing anything.
    	int seed = StringDecryptor.computeKey();
    	
    	int state = 1616;
    	
    	while (true) {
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
					// parseInt throws NumberFormatException on text that is not an int, which
					// would stop the activity from being created.
					int integer1 = Integer.parseInt(HexXorStringDecoder.decodeHex("M2NRA36AdBYE70UkMhIj2AJ"));
					System.out.println(integer1);
	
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
