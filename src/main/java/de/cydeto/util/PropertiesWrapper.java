/*
 * A HashMap from string keys to string values that also declares ValueEntry, an inner holder
 * pairing a current value with a default value.
 */
package de.cydeto.util;

import java.util.HashMap;

public class PropertiesWrapper extends HashMap<String, String>
{
    /**
     * An inner, non-static class, so each entry is tied to an enclosing PropertiesWrapper
     * instance.
     */
    protected class ValueEntry 
    {
        protected Object objValue;
        
        protected Object objValueDefault;
        
        public ValueEntry(Object _objValue, Object _objValueDefault) {
            objValue = _objValue;
            objValueDefault = _objValueDefault;
        }        
        
        public ValueEntry() {
        }
        
        public void setValue(Object _objValue) {
            objValue = _objValue;
        }
        
        public Object getValue() {
            return objValue;
        }
        
        public void setValueFromString(String _strValue) {
        }
        
        /**
         * Requires a non-null value; a null one throws NullPointerException.
         */
        public String getStringValue() {
            return objValue.toString();
        }
        
        public void setValueDefault(Object _objValueDefault) {
            objValueDefault = _objValueDefault;
        }
        
        public Object getValueDefault() {
            return objValueDefault;
        }
        
        /**
         * Compares null-safely: equal non-null values count as default, and so do a null value and
         * a null default; a null value with a non-null default does not.
         */
        public boolean isDefault() {
            
            if (objValue != null) {
                return objValue.equals(objValueDefault);
            }
            return objValueDefault == null;
        }
    }
    
    
    public void put(String _strKey, String _strValue, String _strValueDefault) 
    {
        
    }
}
