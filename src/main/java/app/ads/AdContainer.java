package app.ads;

import app.common.BaseContainer;

/**
 * Adds no members to BaseContainer; only the type differs.
 */
public class AdContainer extends BaseContainer {

    // <editor-fold desc="Constructors">

    /**
     * Creates new AdContainer instance.
     */
    public AdContainer() {
        super();
    }

    // </editor-fold>

}
