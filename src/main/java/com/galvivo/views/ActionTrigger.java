/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package com.galvivo.views;

interface ActionTrigger {
  void trigger();
}
