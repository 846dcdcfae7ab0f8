package unnamed;

import cn.immob.sdk.ImmobView;

/**
 * The ad wall's listener for the Immob view's ad events.
 */
public class ImmobAdListener implements ImmobView.AdListener {
}
