package de.cydeto.util;

/**
 * A pair of two values of any type; unlike {@link Pair} not ordered.
 */
public class SimplePair<TX, TY>
{
    /**
     * Either value may be null. There is no equals or hashCode, so two pairs compare by identity.
     */
    protected TX tX;

    protected TY tY;


    public SimplePair( TX _tX, TY _tY )
    {
        this.tX = _tX;
        this.tY = _tY;
    }


    public TX getX()
    {
        return tX;
    }


    public TY getY()
    {
        return tY;
    }
}
