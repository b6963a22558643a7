/*
 * Holds one set of supplementary ids. The constructor keeps each id only when it is non-null and
 * longer than two characters; otherwise the field stays an empty string, so readers never see
 * null.
 */
package app.auth.onekey;

/**
 * 补充ids信息
 */
public class SupplementIdsInfo {
    public boolean isSupport;
    public String oaid = "", vaid = "", aaid = "";

    public SupplementIdsInfo(boolean is, String oaid, String vaid, String aaid) {
        isSupport = is;
        // For example, null or "ab" leaves oaid empty, while "abc" is kept.
        if (oaid != null && oaid.length() > 2) {
            this.oaid = oaid;
        }
        if (vaid != null && vaid.length() > 2) {
            this.vaid = vaid;
        }
        if (aaid != null && aaid.length() > 2) {
            this.aaid = aaid;
        }
    }

    @Override
    public String toString() {
        return "SupplementIdsInfo{" +
                "isSupport=" + isSupport +
                ", oaid='" + oaid + '\'' +
                ", vaid='" + vaid + '\'' +
                ", aaid='" + aaid + '\'' +
                '}';
    }
}
