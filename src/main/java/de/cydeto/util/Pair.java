/*
 * Holds two comparable values, each of which may be null, and orders pairs by X and then by Y with
 * nulls first; equals and hashCode both use the two values. The fields are public and mutable, so
 * changing one while the pair sits in a hash set or sorted collection changes where it belongs.
 */
package de.cydeto.util;

import java.util.Objects;

public class Pair<TX extends Comparable<TX>, TY extends Comparable<TY>> implements Comparable<Pair<TX, TY>>
{
    public TX tX;

    public TY tY;

    
    public Pair() {
        
    }
    
    public Pair(TX _t1, TY _t2) {
        this.tX = _t1;
        this.tY = _t2;
    }
    
    
    public TX getX() {
        return tX;
    }

    
    public void setX(TX _tX) {
        this.tX = _tX;
    }

    
    public TY getY() {
        return tY;
    }

    
    public void setY(TY _tY) {
        this.tY = _tY;
    }    
    
    
    @Override
    public int compareTo(Pair<TX, TY> _pairObject) {
        
        int iCompare = 0;
        
        // A null sorts before any non-null value, and two nulls tie and fall through to Y; e.g.
        // (null,5) precedes (1,0), and (1,2) precedes (1,3) through Y.
        if (tX == null) {
            if (_pairObject.tX != null) {
                iCompare = -1;
            }
        }
        else {
            if (_pairObject.tX == null) {
                iCompare = 1;
            }
            else {
                iCompare = tX.compareTo(_pairObject.tX);
            }
        }
         
        if (iCompare != 0) {
            return iCompare;
        }    
        
        if (tY == null) {
            if (_pairObject.tY != null) {
                iCompare = -1;
            }
            else {
                iCompare = 0;
            }
        }
        else {
            if (_pairObject.tY == null) {
                iCompare = 1;
            }    
            else {
                iCompare = tY.compareTo(_pairObject.tY);
            }
        }
        
        return iCompare;

    }

    
    @Override
    public boolean equals(Object _obj) {
        try {
            // The cast selects the typed overload below; a non-Pair throws ClassCastException and
            // a null reaches _pair.tX, and both are caught to give false.
            return equals((Pair)_obj);
        }
        catch (Exception _e) {
        }
        return false;
    }


    public boolean equals(Pair<TX, TY> _pair) {
        
        try {
            return Objects.equals(tX, _pair.tX) && Objects.equals(tY, _pair.tY);
        }
        catch (Exception _e) {
        }
        return false;
    }
    
    
    @Override
    public int hashCode() {
        
        int iHash = 3;
        // Example: value hashes 1 and 2 give 23*3+1 = 70, then 23*70+2 = 1612.
        iHash = 23 * iHash + (this.tX != null ? tX.hashCode() : 0);
        iHash = 23 * iHash + (this.tY != null ? tY.hashCode() : 0);
        return iHash;
    }
    
    
    @Override
    public String toString() {
        // Prints e.g. ([1],[2]), with a null value shown as null.
        return new String("([" + tX + "],[" + tY + "])");
    }
}
