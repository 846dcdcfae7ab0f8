package unnamed;

import java.util.ArrayList;

/**
 * One reply of the offer list: the banner's height and page, and the offers (JSONObjects, each a
 * GoodsInfo in JSON). items stays null when the load failed.
 */
public class MoneyResult {
    public int height;
    public String html;
    public ArrayList items;
}
