/*
 * Carries a single message string, which stays null until set.
 */
package map.overlay;

public class MapResult {
    private String msg;

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
