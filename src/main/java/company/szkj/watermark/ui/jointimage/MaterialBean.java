/*
 * Serializable record for one image in the grid: a local path or remote visit_url, a time in epoch
 * milliseconds shown as a date, and an isSelected flag the adapter reads and sets.
 */
package company.szkj.watermark.ui.jointimage;

import company.szkj.watermark.HexXorStringDecoder;

import java.io.Serializable;

public class MaterialBean implements Serializable {
    private static final long serialVersionUID = -114425485072630639L;
    public boolean isFile = false;
    public boolean isSelected = false;
    public String name;
    public String path;
    public long time;
    public String visit_url;

    public MaterialBean() {
        if (HexXorStringDecoder.shiftValue() <= 0) {
            System.out.println(Integer.decode(HexXorStringDecoder.decodeHex("ETUsGuyQtK8qKalYo07o4")));
        }

    }
}
