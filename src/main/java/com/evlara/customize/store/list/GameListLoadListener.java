/*
 * Inherits every callback unchanged from AppListLoadListener, so games append to the same items.
 */
package com.evlara.customize.store.list;

/**
 * The games' HOT list, added to the same items as the apps'.
 */
class GameListLoadListener extends AppListLoadListener {

    GameListLoadListener(StorePresenter presenter) {
        super(presenter);
    }
}
