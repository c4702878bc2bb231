/*
 * Splits a string on an exact delimiter string; a null string gives no tokens.
 */
package sk.minotra.impossibleCrush.text;

public class StringTokenizer {
    private String string;
    private String delim;

    public StringTokenizer(String string, String delim) {
        this.string = string;
        this.delim = delim;
    }

    public boolean hasMoreTokens() {
        return this.string != null;
    }

    /**
     * Adjacent delimiters yield an empty token, and a trailing delimiter yields a final empty
     * token.
     */
    public String nextToken() {
        String result;
        int index = this.string.indexOf(this.delim);
        if (index != -1) {
            result = this.string.substring(0, index);
            this.string = this.string.substring(this.delim.length() + index);
        } else {
            result = this.string;
            this.string = null;
        }
        return result;
    }
}
