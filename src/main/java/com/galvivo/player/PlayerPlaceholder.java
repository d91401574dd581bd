/*
 * Declares an empty class with no fields or methods.
 */
package com.galvivo.player;

public class PlayerPlaceholder {
}
