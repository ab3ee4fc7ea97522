/*
 * Serializable data holder for one material entry, read and written through public fields.
 */
package company.szkj.watermark.jointimage;

import java.io.Serializable;

public class MaterialBean implements Serializable {
    /**
     * Fixed so previously serialized instances stay readable.
     */
    private static final long serialVersionUID = -114425485072630639L;
    public String path;
    public String name;

    public boolean isFile;
    public boolean isSelected;
    public long time;
    public String visit_url;

    public MaterialBean() {
    }
}
