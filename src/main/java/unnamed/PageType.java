package unnamed;

/**
 * What a screen start asks for. A V... value is a page that an EntityActivity host shows (its name
 * travels in the "ViewType" extra); an A... value is an activity of its own. host is the class
 * that IntentRouter starts (null for NONE).
 */
public enum PageType {
    NONE(null),
    VShowContact("UiShowContact"),
    VShowCallLog("UiShowCallLog"),
    VReadData("UiShowData"),
    VGetPwd("UiForgetPwd"),
    VAdWall("util.ShowAdWall"),
    AProperty("UiProperty"),
    ACallMain("UiCallMain"),
    VPayType("EntityActivity");

    public final String host;

    PageType(String host) {
        this.host = host == null ? null : "com.dalnenor.voip.appUi.activity." + host;
    }

    /** The value of that name; NONE for null or an unknown name. */
    public static PageType parse(String name) {
        if (name != null) {
            for (PageType t : values()) {
                if (t.name().equals(name)) {
                    return t;
                }
            }
        }
        return NONE;
    }
}
