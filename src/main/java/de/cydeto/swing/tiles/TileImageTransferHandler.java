/*
 * Declares an empty package-private class with no members or behavior.
 */
package de.cydeto.swing.tiles;

class TileImageTransferHandler {
}
