package bd.net.sysnet.mybkash247;

/**
 * One service on the dashboard: its id and its name.
 */
public class DashboardItem {

    private final int id;
    private final String title;

    public DashboardItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
