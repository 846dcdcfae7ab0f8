package unnamed;

/**
 * One offer as the server lists it (money_list); the pay page reads it from its "info" extra.
 */
public class GoodsInfo {
    public long id;
    public String payTypes;
    public int defaultType;
    public String title;
    public String subtitle;
    public String summary;
    public String content;
    public String linkText;
    public String icon;
}
