/*
 * Provides an empty ISelfPresenceObserver implementation that adds no behaviour.
 */
package com.fenmezo.bootup;

import com.fenmezo.ui.interfaces.ISelfPresenceObserver;

public class SelfPresenceObserver implements ISelfPresenceObserver {

   public SelfPresenceObserver () {

      super();

   }

}
