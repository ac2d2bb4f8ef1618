/*
 * Empty package-private class with no fields or methods.
 */
package de.cydeto.swing.tiles.temp;

class DragAndDropTileImage { 
}
